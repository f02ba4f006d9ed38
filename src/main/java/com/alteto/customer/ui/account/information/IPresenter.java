/*
 * Declares the profile edits the view can ask for: avatar, gender and nickname.
 */
package com.alteto.customer.ui.account.information;

import com.alteto.customer.enums.Sex;

public interface IPresenter {
	void updateAvator(String avatorPath);
	
	void updateGender(Sex sex);
	
	void updateNickName(String nickName);
}
