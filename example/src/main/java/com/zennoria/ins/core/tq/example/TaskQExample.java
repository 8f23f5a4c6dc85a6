package com.zennoria.ins.core.tq.example;

import com.zennoria.ins.core.pe.entity.CoreWfActivity;
import com.zennoria.ins.core.tq.api.entity.QItem;
import com.zennoria.ins.core.tq.api.entity.WorkitemStateInfo;
import com.zennoria.ins.core.tq.client.QWorkItemHandler;
import com.zennoria.ins.core.tq.client.WorkitemHandlerFactory;
import com.zennoria.ins.core.tq.client.config.Configuration;

import java.util.HashMap;
import java.util.Map;

/**
 * The client library in short: reads the settings file named by the first argument, starts a
 * process of the stand-in server's sample definition APPLY, obtains its item for the CLERK role
 * with datas, submits it and prints the process's work-item states from history.
 */
public class TaskQExample {

	public static void main(String[] args) throws Exception {
		Configuration.INSTANCE.init(args[0]);
		QWorkItemHandler handler = WorkitemHandlerFactory.getDefaultHandler();

		Map<String, Object> datas = new HashMap<String, Object>();
		datas.put("SHARE_DATA1", "application of the example");
		CoreWfActivity process = handler.startProcess(null, "example", "APPLY", datas, 0, null, "EXAMPLE");
		System.out.println("Started process " + process.getId());

		QItem item = handler.obtainQWorkitemWithDatas(null, "clerk", new String[] { "CLERK" }, null, null);
		System.out.println("Obtained " + item);
		handler.submitQWorkItem(null, item.getActID(), item.getWorkItemID(), item.getDatas(), item.getActDefID(), "clerk");
		System.out.println("Submitted " + item.getWorkItemID());

		for (WorkitemStateInfo state : handler.getWorkitemStateByRootActIdFromHis(process.getId())) {
			System.out.println(state);
		}
	}
}
