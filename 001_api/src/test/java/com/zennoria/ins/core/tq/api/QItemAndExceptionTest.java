/*
 * Checks two API behaviours: a QItem written by writeExternal and read back by readExternal keeps
 * its fields, its data map and its nulls, and each task-queue exception gets an id of its own that
 * heads its text, followed by the usual exception text and stack trace.
 */
package com.zennoria.ins.core.tq.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zennoria.ins.core.tq.api.entity.QItem;
import com.zennoria.ins.core.tq.api.exception.UnknowException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

public class QItemAndExceptionTest {

	/**
	 * Calls the item's own writeExternal and readExternal directly on object streams rather than
	 * going through writeObject and readObject. Closing the output first flushes its buffered data
	 * before the bytes are taken.
	 */
	private static QItem roundTrip(QItem item) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		item.writeExternal(out);
		out.close();
		QItem read = new QItem();
		read.readExternal(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		return read;
	}

	@Test
	public void qItemWithDatasAndNullFieldsSurvivesARoundTrip() throws Exception {
		QItem item = new QItem();
		item.setWorkItemID("w1");
		item.setActID("a1");
		item.setRootActID("r1");
		item.setRole("ROLE1");
		Map<String, Object> datas = new HashMap<String, Object>();
		datas.put("SHARE_DATA1", "text");
		datas.put("CONDITION_DATA1", new BigDecimal("2.5"));
		// A key whose value is null must come back as a key mapped to null, not as a missing key,
		// or the map equality below fails.
		datas.put("SHARE_DATA2", null);
		item.setDatas(datas);

		QItem read = roundTrip(item);
		// Comparing the toString output covers, in one assertion, every field the item prints,
		// including the fields the test never set.
		assertEquals(item.toString(), read.toString());
		assertEquals("r1", read.getRootActID());
		assertNull(read.getParentActID());
		assertNull(read.getOrgnizationalunit());
		assertEquals(datas, read.getDatas());

		// An item that never had a data map is expected to read back with null datas, not with an
		// empty map.
		assertNull(roundTrip(new QItem()).getDatas());
	}

	@Test
	public void eachExceptionCarriesItsOwnIdInItsText() {
		TaskQException first = new TaskQException("first");
		TaskQException second = new TaskQException("second", first);
		UnknowException third = new UnknowException(second);
		assertNotEquals(first.getUUID(), second.getUUID());
		assertNotEquals(second.getUUID(), third.getUUID());
		// The expected text starts with "Exception ID: ", then the id, a space and a newline, and
		// only then the usual exception text.
		assertTrue(first.toString().startsWith("Exception ID: " + first.getUUID() + " \n"));
		assertTrue(second.toString().contains("TaskQException: second"));
		// Every exception here is built inside this method, so each toString must hold a stack
		// frame line for it, indented by a tab after a newline.
		String throwSite = "\n\t" + getClass().getName() + ".eachExceptionCarriesItsOwnIdInItsText(";
		assertTrue(first.toString().contains(throwSite));
		assertTrue(second.toString().contains(throwSite));
	}
}
