/*
 * Robolectric tests for InviteNewActivity, the invite page that opens behind a rules dialog and
 * then loads the user's invite code, totals and a paged list of invitees from the server. Helpers
 * log a user into TestApp, build the page, click dialog buttons and idle the main looper so posted
 * work runs before assertions. User 1001 has data, code K7M2Q9 and thirteen invitees served ten to
 * a page, while 1002 has no invitees. The QR dialog's save is driven through the system permission
 * request, answered by deny, and checked against the content resolver's recorded inserts.
 */
package com.CyriNix.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CyriNix.TestApp;
import com.CyriNix.common.HtmlConfig;
import com.CyriNix.common.custom.CommonRefreshView;
import com.CyriNix.main.activity.InviteNewActivity;
import com.CyriNix.main.utils.CustomOtpView;

import java.io.InputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InviteNewActivityTest {

    @Test
    public void afterAgreeShowsTheServersCodeTotalsAndFirstPageAndCopiesTheCode() {
        InviteNewActivity a = open("1001");
        // The rules dialog is up once the page opens and loads the invite rule page into its
        // WebView.
        Dialog rules = ShadowDialog.getLatestDialog();
        WebView web = rules.findViewById(R.id.wb_rule_content);
        assertEquals(HtmlConfig.INVITE_RULE, shadowOf(web).getLastLoadedUrl());
        // A full back press, down then up, must not dismiss the dialog, and touching outside
        // cannot cancel it; only its buttons close it.
        rules.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        rules.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(rules.isShowing());
        assertFalse(shadowOf(rules).isCancelableOnTouchOutside());
        click(rules, R.id.btn_agree);
        assertFalse(rules.isShowing());

        waitLoaded(a);
        // The six-character code is drawn one child per character.
        assertEquals(6, ((CustomOtpView) a.findViewById(R.id.tv_invite_code)).getChildCount());
        // Totals are shown with two decimals.
        assertEquals("1280.00", text(a.findViewById(R.id.tv_recharge_number)));
        assertEquals("128.00", text(a.findViewById(R.id.tv_social_number)));
        assertEquals("我的邀请：13人", text(a.findViewById(R.id.tv_invite_person_num)));
        RecyclerView rv = list(a);
        // The adapter can hold items before the first row is laid out, so the test waits for its
        // view holder.
        TestApp.waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        assertEquals("思远", text(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)));

        // Copy puts the bare code on the clipboard and shows a toast.
        a.findViewById(R.id.btn_copy).performClick();
        ClipboardManager cm = a.getSystemService(ClipboardManager.class);
        assertEquals("K7M2Q9", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void disagreeClosesTheScreen() {
        InviteNewActivity a = open("1001");
        // Disagreeing finishes the page.
        click(ShadowDialog.getLatestDialog(), R.id.btn_disagree);
        assertTrue(a.isFinishing());
    }

    @Test
    public void qrSaveNeedsStorageAndPhotoAccessThenPutsTheCardInTheAlbum() throws Exception {
        InviteNewActivity a = open("1001");
        click(ShadowDialog.getLatestDialog(), R.id.btn_agree);
        waitLoaded(a);
        Dialog qr = openQr(a);
        // The QR card labels the code and carries a drawn QR image.
        assertEquals("邀请码:K7M2Q9", text(qr.findViewById(R.id.tv_invite_name)));
        assertNotNull(((ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable());
        // In this dialog btn_disagree starts the save, which first raises the permission request
        // answered below.
        click(qr, R.id.btn_disagree);
        // Denying storage shows a toast and nothing is inserted.
        deny(a, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals("请到设置中打开读写权限", ShadowToast.getTextOfLatestToast());
        ShadowContentResolver album = shadowOf(a.getContentResolver());
        assertTrue(album.getInsertStatements().isEmpty());

        // selected photos only, and no audio or video
        click(openQr(a), R.id.btn_disagree);
        // With those three denied and the rest granted, the save still goes ahead: one insert into
        // the images table, and row 1 can be opened and holds data.
        deny(a, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        assertEquals(1, album.getInsertStatements().size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.getInsertStatements().get(0).getUri());
        try (InputStream image = a.getContentResolver().openInputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1))) {
            assertTrue(image.read() != -1);
        }
    }

    @Test
    public void theNextPageIsAppendedAtTheEndAndAnEmptyFirstPageShowsTheEmptyView() {
        InviteNewActivity a = open("1001");
        RecyclerView rv = list(a);
        // The first page holds ten rows; scrolling to the last loads the next page, which appends
        // the remaining three for thirteen.
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 10);
        rv.scrollToPosition(9);
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 13);

        // User 1002 has no invitees; the refresh view's second child is its empty view, shown
        // while the list is empty.
        CommonRefreshView empty = open("1002").findViewById(R.id.recycler_invite_list);
        TestApp.waitFor(() -> empty.getChildCount() == 2 && empty.getChildAt(1).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) empty.getChildAt(0)).getAdapter().getItemCount());
    }

    /** Answers the permission dialog as Android does: these denied, the rest granted. */
    private static void deny(InviteNewActivity a, String... denied) {
        // The last request gives the permissions and their order, so the results line up index by
        // index.
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        int[] results = new int[r.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            // Each requested permission is denied if listed, otherwise granted.
            results[i] = Arrays.asList(denied).contains(r.requestedPermissions[i]) ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        // The answer goes back as the system's permission activity result, with the names and
        // results extras that activity returns, matched to the intent the request started.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", r.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        // Idling runs the page's handling of the result before the caller checks toasts and
        // inserts.
        shadowOf(getMainLooper()).idle();
    }

    private static InviteNewActivity open(String uid) {
        TestApp.login(uid);
        // The page is built directly; the rules dialog is the latest dialog once setup returns.
        return Robolectric.buildActivity(InviteNewActivity.class).setup().get();
    }

    private static void waitLoaded(InviteNewActivity a) {
        CustomOtpView code = a.findViewById(R.id.tv_invite_code);
        // Loaded means the server's code is in the OTP view and the first page of ten rows is in
        // the list.
        TestApp.waitFor(() -> "K7M2Q9".equals(code.getOtp()) && list(a).getAdapter().getItemCount() == 10);
    }

    private static Dialog openQr(InviteNewActivity a) {
        a.findViewById(R.id.btn_invite).performClick();
        // Idling lets the click's work run so the QR dialog is the latest one shown.
        shadowOf(getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static RecyclerView list(InviteNewActivity a) {
        // The RecyclerView is the refresh view's first child.
        return (RecyclerView) ((CommonRefreshView) a.findViewById(R.id.recycler_invite_list)).getChildAt(0);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
