-- Sample two-step process definition of the task-queue server stand-in: a clerk applies, a reviewer reviews.
MERGE INTO CORE_WF_ACTDEF (ID, WORKQUEUE, NEXT_ID) KEY (ID) VALUES ('APPLY', 'CLERK', 'REVIEW');
MERGE INTO CORE_WF_ACTDEF (ID, WORKQUEUE, NEXT_ID) KEY (ID) VALUES ('REVIEW', 'REVIEWER', NULL);
