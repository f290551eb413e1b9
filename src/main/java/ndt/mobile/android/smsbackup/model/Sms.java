/*
 * Carries one text message between the SMS provider's cursor and a backup file's JSON array, one
 * field per provider column. Gson reads and writes the fields directly, so the accessors serve
 * only the app's own code; _id and thread_id have setters but no getters.
 */
package ndt.mobile.android.smsbackup.model;

/**
 * One message of content://sms. Gson writes these fields, so their names are the backup file's
 * format.
 */
public class Sms {
	/**
	 * Numeric fields are primitives and cannot hold null: one that is never set stays 0 and is
	 * written as 0, while a String field left null is left out of Gson's output by default. The
	 * backup test accepts either form for a null column.
	 */
	private long _id;
	private long thread_id;
	private String address;
	private String person;
	private long date;
	private long date_sent;
	private int protocol;
	/**
	 * read, status, type, locked and seen keep the provider's integer codes exactly as given;
	 * nothing here maps them to named values.
	 */
	private int read;
	private int status;
	private int type;
	private int reply_path_present;
	private String subject;
	private String body;
	private String service_center;
	private int locked;
	private int error_code;
	private int seen;

	public void set_id(long _id) {
		this._id = _id;
	}

	public void setThread_id(long thread_id) {
		this.thread_id = thread_id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPerson() {
		return person;
	}

	public void setPerson(String person) {
		this.person = person;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public long getDate_sent() {
		return date_sent;
	}

	public void setDate_sent(long date_sent) {
		this.date_sent = date_sent;
	}

	public int getProtocol() {
		return protocol;
	}

	public void setProtocol(int protocol) {
		this.protocol = protocol;
	}

	public int getRead() {
		return read;
	}

	public void setRead(int read) {
		this.read = read;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getReply_path_present() {
		return reply_path_present;
	}

	public void setReply_path_present(int reply_path_present) {
		this.reply_path_present = reply_path_present;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getService_center() {
		return service_center;
	}

	public void setService_center(String service_center) {
		this.service_center = service_center;
	}

	public int getLocked() {
		return locked;
	}

	public void setLocked(int locked) {
		this.locked = locked;
	}

	public int getError_code() {
		return error_code;
	}

	public void setError_code(int error_code) {
		this.error_code = error_code;
	}

	public int getSeen() {
		return seen;
	}

	public void setSeen(int seen) {
		this.seen = seen;
	}
}
