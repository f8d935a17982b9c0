/*
 * Holds a make name, a model name and a model image value as strings, each defaulting to "", with
 * plain getters and setters and Java serialization support.
 */
package com.lannetec.rentcentric.model;

import java.io.Serializable;

public class Model implements Serializable {
	private static final long serialVersionUID = 1L;
	private String MakeName = "";
	private String ModelImage = "";
	private String ModelName = "";

	public Model() {

	}

	public String getMakeName() {
		return MakeName;
	}

	public void setMakeName(String makeName) {
		MakeName = makeName;
	}

	public String getModelImage() {
		return ModelImage;
	}

	public void setModelImage(String modelImage) {
		ModelImage = modelImage;
	}

	public String getModelName() {
		return ModelName;
	}

	public void setModelName(String modelName) {
		ModelName = modelName;
	}

}
