package com.zennoria.ins.core.tq.api.entity;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the entities written by writeExternal: helpers for strings and data maps that carry
 * null as well.
 */
public abstract class ObjectExternalizable implements Externalizable {
	private static final long serialVersionUID = 1L;

	/**
	 * A flag tells whether a string follows, so null reads back as null.
	 */
	protected void writeUTF(ObjectOutput out, String value) throws IOException {
		out.writeBoolean(value != null);
		if (value != null) {
			out.writeUTF(value);
		}
	}

	protected String readUTF(ObjectInput in) throws IOException {
		return in.readBoolean() ? in.readUTF() : null;
	}

	/**
	 * The size comes first, -1 for a null map, then each key and its value.
	 */
	protected void writeMap(ObjectOutput out, Map<String, Object> map) throws IOException {
		out.writeInt(map == null ? -1 : map.size());
		if (map != null) {
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				writeUTF(out, entry.getKey());
				out.writeObject(entry.getValue());
			}
		}
	}

	protected Map<String, Object> readMap(ObjectInput in) throws IOException, ClassNotFoundException {
		int size = in.readInt();
		if (size < 0) {
			return null;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < size; i++) {
			map.put(readUTF(in), in.readObject());
		}
		return map;
	}
}
