/*
 * Holder for retmesg and retno; unlike LoginResult, the constructor takes retmesg first, then
 * retno.
 */
package com.elreto.tvbapp.object;

public class LogoutResult {
	String retmesg;
	String retno;

	public String getRetmesg() {
		return retmesg;
	}

	public void setRetmesg(String retmesg) {
		this.retmesg = retmesg;
	}

	public String getRetno() {
		return retno;
	}

	public void setRetno(String retno) {
		this.retno = retno;
	}

	public LogoutResult(String retmesg, String retno) {
		super();
		this.retmesg = retmesg;
		this.retno = retno;
	}

}
