/*
 * Holds a type name and a type image value as strings, each defaulting to "", with plain getters
 * and setters and Java serialization support.
 */
package com.lannetec.rentcentric.model;

import java.io.Serializable;

public class Type implements Serializable {
	private static final long serialVersionUID = 1L;
	private String TypeImage = "";
	private String TypeName = "";

	public Type() {

	}

	public String getTypeImage() {
		return TypeImage;
	}

	public void setTypeImage(String typeImage) {
		TypeImage = typeImage;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		TypeName = typeName;
	}
}
