/*
 * Robolectric tests of forgetting and changing a password, driven through the screens and checked
 * against the employee table of the server data. The forgot path takes a user name from FrmLogin,
 * checks the saved security answer exactly, and opens FrmChangePassword with the old password
 * disabled. The change path checks the old password, that the new one differs from it and matches
 * its confirmation, then saves password, question and answer. It reports an error when the server
 * is stopped.
 */
package com.JALRELOR.ADCC.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Spinner;

import com.JALRELOR.ADCC.AppSession;
import com.JALRELOR.ADCC.FrmChangePassword;
import com.JALRELOR.ADCC.FrmLogin;
import com.JALRELOR.ADCC.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Forgot password (FrmForgotPassword → FrmChangePassword) and change password. */
public class PasswordTest extends AppSession {

    /**
     * Fills the new-password part of FrmChangePassword, then settles before the caller clicks
     * save. The question is chosen by spinner position, and the tests later find that position
     * stored as text, e.g. 3 as "3".
     */
    private void fill(Activity a, String newPassword, String confirm, int question, String answer) {
        type(a, R.id.new_password, newPassword);
        type(a, R.id.confirm_password, confirm);
        ((Spinner) a.findViewById(R.id.question_change_spinner)).setSelection(question);
        type(a, R.id.edit_Ans, answer);
        settle();
    }

    /**
     * Reads one column of an employee's row straight from the server data, so a test checks what
     * was saved rather than what the screen shows.
     */
    private String stored(String employee, String column) {
        return server.data().value("employee", "emp_code", employee, column);
    }

    @Test
    public void forgotPasswordAsksTheSavedQuestionThenSetsANewPassword() {
        startApp();
        shadowOf(app).clearNextStartedActivities();
        FrmLogin login = start(FrmLogin.class);
        click(login, R.id.txt_forgot_password);
        // Clicking forgot password with an empty user name shows the error in place and opens no
        // screen.
        assertEquals("Enter User Name!", text(login, R.id.txtError));
        type(login, R.id.txtUserName, "E001");
        click(login, R.id.txt_forgot_password);
        FrmForgotPassword forgot = follow(login, FrmForgotPassword.class);
        assertEquals("Name of the School", text(forgot, R.id.question_text_value));

        // A lower-case answer is refused, so the saved answer must match exactly, letter case
        // included.
        type(forgot, R.id.edit_answer, "st marys school");
        click(forgot, R.id.forgot_submit);
        assertEquals("Your Answer is Wrong Try Again", toast());
        type(forgot, R.id.edit_answer, "St Marys School");
        click(forgot, R.id.forgot_submit);
        FrmChangePassword change = follow(forgot, FrmChangePassword.class);
        // The reset path has no old password, so its field is disabled.
        assertFalse(change.findViewById(R.id.old_password).isEnabled());

        fill(change, "arun@456", "arun@456", 3, "Goa");
        click(change, R.id.save_password);
        assertEquals("Please Login Again", toast());
        assertEquals("arun@456", stored("E001", "password"));
        assertEquals("3", stored("E001", "question"));
        assertEquals("Goa", stored("E001", "answer"));
    }

    @Test
    public void anAnswerSubmittedBeforeTheSavedOneArrivesIsRefused() {
        startApp();
        Intent i = new Intent(app, FrmForgotPassword.class).putExtra("Emp_Code", "E001");
        // With no saved answer yet to compare against, the submit must count as wrong rather than
        // pass.
        synchronized (server) { // the stand-in busy: the saved answer has not come yet
            FrmForgotPassword forgot = Robolectric.buildActivity(FrmForgotPassword.class, i).setup().get();
            forgot.findViewById(R.id.forgot_submit).performClick();
        }
        assertEquals("Your Answer is Wrong Try Again", toast());
    }

    @Test
    public void aFailedChangeSaysSoAndClosesTheWaitDialog() {
        signIn("E001");
        FrmChangePassword change = start(FrmChangePassword.class);
        // Stopping the server makes the save fail. The test then needs an error toast and the wait
        // dialog dismissed, not left showing.
        server.stop();
        type(change, R.id.old_password, "arun@123");
        fill(change, "arun@456", "arun@456", 1, "Rice");
        click(change, R.id.save_password);
        assertTrue(toast().startsWith("Error - While Saving Data for Change Password"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void changePasswordChecksTheOldPasswordAndTheNewOne() {
        signIn("E001");
        FrmChangePassword change = start(FrmChangePassword.class);
        assertEquals("E001", text(change, R.id.txt_UserName));

        // Three saves are rejected in turn: wrong old password, new equal to old, and a differing
        // confirmation. After them the stored password is still the original.
        type(change, R.id.old_password, "arun@999");
        fill(change, "arun@456", "arun@456", 1, "Rice");
        click(change, R.id.save_password);
        assertEquals("Old Password is not correct", toast());
        type(change, R.id.old_password, "arun@123");
        type(change, R.id.new_password, "arun@123");
        click(change, R.id.save_password);
        assertEquals("New Password Should not same as Old Password!", toast());
        fill(change, "arun@456", "arun@457", 1, "Rice");
        click(change, R.id.save_password);
        assertEquals("Password Not Confirmed!", toast());
        assertEquals("arun@123", stored("E001", "password"));

        fill(change, "arun@456", "arun@456", 1, "Rice");
        click(change, R.id.save_password);
        assertEquals("Please Login Again", toast());
        // A good save finishes the screen and sets the changepassword preference, besides storing
        // the new password and question.
        assertTrue(change.isFinishing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("changepassword", false));
        assertEquals("arun@456", stored("E001", "password"));
        assertEquals("1", stored("E001", "question"));
    }
}
