/*
 * Contact form screen that collects name, phone, email and comment text and posts it through
 * ZyNet. init binds the views, setEvents wires the back and send buttons, and the send handler
 * copies the field text into the str fields before sendEmail builds the parameter map from them.
 * The BaseActivity loading dialog is shown while the post runs. The callback hides the dialog,
 * closes the post and reports the reply with a toast.
 */
package com.obtadex.mch;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.obtadex.mch.net.INetCallBack;
import com.obtadex.mch.net.ZyNet;

import java.util.HashMap;
import java.util.Map;

public class ContactActivity extends BaseActivity{

	String strRequestURL,
		   strFirstName,
		   strLastName,
		   strAddress,
		   strPhoneNum,
		   strComment;
	
	private ImageButton btnBack;
	
	private Button btnSend;
	
	private EditText edtFstName,
					 edtLstName,
					 edtPhoneNum,
					 edtEmail,
					 edtComments;
	
	ZyNet mNet;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_contactus);
		
		init();
		
		// Keeps the soft keyboard closed when the screen opens, even though the layout has text
		// fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		setEvents();
	}
	
	public void hideKeyboard(){
		
		InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		
		View view = getCurrentFocus();
		
		// getCurrentFocus returns null when no view has focus, and then there is no window token
		// to hide the keyboard from.
		if (view != null) {
		    inputManager.hideSoftInputFromWindow(view.getWindowToken(),
		    		InputMethodManager.HIDE_NOT_ALWAYS);
		}
		
	}
	
	public void initVariables(){
		
		strRequestURL = "http://api.example/joomla/sendContactMail.php";
		
	}
	
	public void init(){
		btnBack = (ImageButton) findViewById(R.id.btn_contactus_back);
		btnSend = (Button) findViewById(R.id.btn_contact_send);
		
		edtFstName = (EditText) findViewById(R.id.edt_contact_firstname);
		edtLstName = (EditText) findViewById(R.id.edt_contact_lastname);
		edtPhoneNum = (EditText) findViewById(R.id.edt_contact_phonenum);
		edtEmail = (EditText) findViewById(R.id.edt_contact_mail);
		edtComments = (EditText) findViewById(R.id.edt_contact_comment);
		
	}
	
	public void setEvents(){
		
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		btnSend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The only check is that the email text contains an @; for example, "a@b" passes,
				// while "ab" shows the toast and sends nothing.
				if (edtEmail.getText().toString().contains("@")) {
					strFirstName = edtFstName.getText().toString();
					strLastName = edtLstName.getText().toString();
					strPhoneNum = edtPhoneNum.getText().toString();
					strAddress = edtEmail.getText().toString();
					strComment = edtComments.getText().toString();
					
					sendEmail();
				}
				else {
					Toast.makeText(ContactActivity.this, 
							"Please input your correct email address", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
	public void sendEmail(){
		showLoadingDialog(true);
		
		// Closes the post kept from a previous send before mNet is replaced with a new instance.
		if (mNet != null) {
			mNet.closePost();
		}
		
		mNet = new ZyNet();
		
		Map<String, String> paramerMap = new HashMap<String, String>();
		paramerMap.put("firstname", strFirstName);
		paramerMap.put("lastname", strLastName);
		paramerMap.put("email", strAddress);
		paramerMap.put("phonenumber", strPhoneNum);
		paramerMap.put("comment", strComment);
		
		// The callback treats a null result as no reply and inspects the result only when it is a
		// String.
		mNet.startPost(this, "http://api.example/joomla/sendContactMail.php", paramerMap, new INetCallBack() {
			
			@Override
			public void onComplete(Object result, String errorMsg) {
				showLoadingDialog(false);
				
				if (mNet != null) {
					mNet.closePost();
				}
				
				if (result == null){
					Toast.makeText(ContactActivity.this, "No Result", Toast.LENGTH_SHORT).show();
				}else{
					
					if(result instanceof String){
						
						try {
							String strRes = (String) result;
							
							// Only a reply containing SUCCESS produces a confirmation toast; any
							// other string shows no message.
							if (strRes.contains("SUCCESS")) {
								Toast.makeText(ContactActivity.this, "Successfully Sent", Toast.LENGTH_LONG).show();
							}
							
						} catch (Exception e) {
							Toast.makeText(ContactActivity.this, "Cannot Parse", Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
					}
				}
				
				
			}
		});
	}
	
	
}
