/*
 * Lets an activity pick a phone contact and passes the chosen name and number to a listener. The
 * shared instance starts the system picker with request code 1231 and remembers the activity. That
 * activity must then forward its onActivityResult arguments here. The returned URI is queried and
 * both strings are delivered with spaces removed, so setListener must be called before the result
 * arrives.
 */
package com.mideren.lahuom.client.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

public class ContactsNotesHelper {
    private static ContactsNotesHelper helper;
    private Activity activity;
    private OnActivityResultListener listener;

    public static ContactsNotesHelper getInstance() {
        if (helper == null) {
            helper = new ContactsNotesHelper();
        }
        return helper;
    }

    public ContactsNotesHelper toContactsNotes(Activity activity) {
        this.activity = activity;
        Intent intent = new Intent(Intent.ACTION_PICK);
        // The phone_v2 directory type limits the picker to phone number rows, so the returned URI
        // points at a single phone data entry.
        intent.setType("vnd.android.cursor.dir/phone_v2");
        activity.startActivityForResult(intent, 1231);
        return this;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored, and so is a result whose intent carries no
        // data, such as a cancelled pick.
        if (requestCode == 1231) {
            if (data == null) {
                return;
            }
            Uri contactData = data.getData();
            String[] phoneInfo = getPhoneContacts(contactData);
            if (listener != null && phoneInfo != null) {
                // Index 0 is the display name and index 1 the number, which matches the listener's
                // (name, number) order; a number like "12 34" arrives as "1234".
                listener.onResult(phoneInfo[0].replace(" ", ""), phoneInfo[1].replace(" ", ""));
            }
        }
    }

    private String[] getPhoneContacts(Uri uri) {
        // If the query returns no row, both slots stay null.
        String[] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = activity.getContentResolver();
        //取得电话本中开始一项的光标
        String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
        Cursor cursor = cr.query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                int numberFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                contact[0] = cursor.getString(nameFieldColumnIndex);
                contact[1] = cursor.getString(numberFieldColumnIndex);
                cursor.close();
            }
        }
        return contact;
    }

    public void setListener(OnActivityResultListener listener) {
        this.listener = listener;
    }

    public interface OnActivityResultListener {
        void onResult(String name, String number);
    }
}
