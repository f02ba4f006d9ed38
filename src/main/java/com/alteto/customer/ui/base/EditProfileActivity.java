/*
 * Screen for editing one text value under a nickname title. It prefills the field from the TITLE
 * extra, and a tap on a toolbar menu item returns the trimmed text in PROFILE with RESULT_OK and
 * closes the screen.
 */
package com.alteto.customer.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;

import butterknife.BindView;

import com.alteto.customer.R;

public class EditProfileActivity extends BaseWithBackActivity {
  @BindView(R.id.edt_profile) AppCompatEditText edtProfile;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    title.setText(R.string.text_nickname);
    initView();
  }

  private void initView() {
    // A missing TITLE extra yields null, which leaves the field empty.
    edtProfile.setText(getIntent().getStringExtra("TITLE"));
    toolbar.inflateMenu(R.menu.menu_finish);
    // Any item in menu_finish triggers the result, since no item id is checked. Trimming drops
    // surrounding spaces, so " abc " is returned as "abc".
    toolbar.setOnMenuItemClickListener(item -> {
      String profile = edtProfile.getText().toString().trim();
      Intent intent = new Intent();
      intent.putExtra("PROFILE", profile);
      setResult(Activity.RESULT_OK, intent);
      finish();
      return false;
    });
  }

  @Override protected int initLayoutRes() {
    return R.layout.activity_edit_profile;
  }
}
