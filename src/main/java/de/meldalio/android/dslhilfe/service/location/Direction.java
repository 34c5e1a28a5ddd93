/*
 * Plain bean holding a success string, a double direction, an integer cell id and a message, each
 * read and written only through its own getter and setter.
 */
package de.meldalio.android.dslhilfe.service.location;

public class Direction {
	private String success;
	private double direction;
	private int cellid;
	private String message;

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public double getDirection() {
		return direction;
	}

	public void setDirection(double direction) {
		this.direction = direction;
	}

	public int getCellid() {
		return cellid;
	}

	public void setCellid(int cellid) {
		this.cellid = cellid;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
