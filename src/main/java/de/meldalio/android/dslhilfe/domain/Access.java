/*
 * Holds login data for one user in two shapes. The four-argument constructor fills the line-based
 * set: number, calling line identity, password and suffix. The two- and three-argument
 * constructors fill the mail-based set: address and password, plus phone numbers in the
 * three-argument form. Fields a constructor does not set stay null. The three combined-username
 * getters join the line-based fields into one login name, and differ only in how many '#'
 * separators they keep.
 */
package de.meldalio.android.dslhilfe.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Access implements Serializable {

	private String _tonlineNumber;
	private String _callingLineIdentity;
	private String _password;
	private String _userSuffix;
	private String _tonlineEmail;
	private String _tonlinePassword;
	/**
	 * Created once and never replaced, so getPhoneNumbers never returns null; setPhoneNumbers
	 * refills this same list.
	 */
	private List<String> zsPhoneNumbers = new ArrayList<String>();

	public Access(String tonlineNumber,
			      String callingLineIdentity,
				  String password,
				  String userSuffix) {
		setTonlineNumber(tonlineNumber);
		setCallingLineIdentity(callingLineIdentity);
		setPassword(password);
		setUserSuffix(userSuffix);
	}

	public Access(String email, String tonlinePassword) {
		setTonlineEmail(email);
		setTonlinePassword(tonlinePassword);
	}

	public Access(String email, String tonlinePassword, List<String> phoneNumbers) {
		setTonlineEmail(email);
		setTonlinePassword(tonlinePassword);
		setPhoneNumbers(phoneNumbers);
	}

	/**
	 * Returns the _tonlineNumber.
	 * @return the _tonlineNumber.
	 */
	public String getTonlineNumber() {
		return _tonlineNumber;
	}

	/**
	 * Sets the _tonlineNumber to set.
	 * @param tonlineNumber the tonlineNumber to set.
	 */
	public void setTonlineNumber(String tonlineNumber) {
		_tonlineNumber = tonlineNumber;
	}

	/**
	 * Returns the _callingLineIdentity.
	 * @return the _callingLineIdentity.
	 */
	public String getCallingLineIdentity() {
		return _callingLineIdentity;
	}

	/**
	 * Sets the _callingLineIdentity to set.
	 * @param callingLineIdentity the callingLineIdentity to set.
	 */
	public void setCallingLineIdentity(String callingLineIdentity) {
		_callingLineIdentity = callingLineIdentity;
	}

	/**
	 * Returns the _password.
	 * @return the _password.
	 */
	public String getPassword() {
		return _password;
	}

	/**
	 * Sets the _password to set.
	 * @param password the password to set.
	 */
	public void setPassword(String password) {
		_password = password;
	}

	public void setUserSuffix(String userSuffix) {
		_userSuffix = userSuffix;
	}

	public String getTonlineEmail() {
		return _tonlineEmail;
	}

	public void setTonlineEmail(String tonlineEmail) {
		_tonlineEmail = tonlineEmail;
	}

	public String getTonlinePassword() {
		return _tonlinePassword;
	}

	public void setTonlinePassword(String tonlinePassword) {
		_tonlinePassword = tonlinePassword;
	}

	public String getCombinedUsername() {

		// Example: identity "123", number "456" and suffix "0001" give "123#456#0001@" plus the
		// fixed domain; a field never set is written as "null" by String.format.
		return String.format("%s#%s#%s@t-online.de", _callingLineIdentity, _tonlineNumber, _userSuffix);
	}

	public String getCombinedUsernameWithOneHashOnly() {

		// The same example gives "123456#0001@" plus the domain: only the separator before the
		// suffix is kept.
		return String.format("%s%s#%s@t-online.de", _callingLineIdentity, _tonlineNumber, _userSuffix);
	}

	public String getCombinedUsernameWithoutHash() {

		return String.format("%s%s%s@t-online.de", _callingLineIdentity, _tonlineNumber, _userSuffix);
	}

	public List<String> getPhoneNumbers() {
		return zsPhoneNumbers;
	}
	public void setPhoneNumbers(List<String> phoneNumbers) {
		// Copies into the owned list instead of keeping the caller's reference, so later changes
		// to the argument do not leak in; a null argument makes addAll throw NullPointerException
		// after the list has already been cleared.
		this.zsPhoneNumbers.clear();
		this.zsPhoneNumbers.addAll(phoneNumbers);
	}
}
