/*
 * Mutable holder for a login reply: retno, retmesg and token strings, set by the constructor in
 * that order and exposed by getters and setters.
 */
package com.elreto.tvbapp.object;

public class LoginResult {
	String retno;
	String retmesg;
	String token;

	public String getRetno() {
		return retno;
	}

	public void setRetno(String retno) {
		this.retno = retno;
	}

	public String getRetmesg() {
		return retmesg;
	}

	public void setRetmesg(String retmesg) {
		this.retmesg = retmesg;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public LoginResult(String retno, String retmesg, String token) {
		super();
		this.retno = retno;
		this.retmesg = retmesg;
		this.token = token;
	}

}
