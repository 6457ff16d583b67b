/*
 * Serializable schedule entry linking a user, service, form and category to an attendance date,
 * along with its attendance items and occurrence source. It only carries data through getters and
 * setters.
 */
package br.com.bradafen.forms.ws;

import java.io.Serializable;

public class ScheduleDTO implements Serializable{

	/**
	 * The attendance date is kept as text; nothing here parses or checks its format.
	 */
	private String attendanceDate;
	private AttendanceDTO[] attendanceItens;
	private String categoryId;
	private String formId;
	private String id;
	private String occurrenceSource;
	private String serviceId;
	private String userId;

	public String getAttendanceDate() {
		return attendanceDate;
	}

	public AttendanceDTO[] getAttendanceItens() {
		return attendanceItens;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public String getFormId() {
		return formId;
	}

	public String getId() {
		return id;
	}

	public String getOccurrenceSource() {
		return occurrenceSource;
	}

	public String getServiceId() {
		return serviceId;
	}

	public String getUserId() {
		return userId;
	}

	public void setAttendanceDate(String attendanceDate) {
		this.attendanceDate = attendanceDate;
	}

	public void setAttendanceItens(AttendanceDTO[] attendanceItens) {
		this.attendanceItens = attendanceItens;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOccurrenceSource(String occurrenceSource) {
		this.occurrenceSource = occurrenceSource;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Builds a one-line debug string; attendanceItens is an array, so it prints in Java's default
	 * array form (type and hash code) rather than listing the items.
	 */
	@Override
	public String toString() {
		return "Class [id = " + id + ", serviceId = " + serviceId + ", formId = " + formId + ", categoryId = " + categoryId + ", " +
				"userId = " + userId + ", attendanceDate = " + attendanceDate + ", attendanceItens = " + attendanceItens + ", " +
				"occurrenceSource = " + occurrenceSource + "]";
	}
}
