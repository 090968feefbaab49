/*
 * Robolectric tests of the Mine tab in MainActivity: the profile it shows, the nickname dialog and
 * the avatar upload. memberForm builds the member_id and storeKey pair that every direct API call
 * here needs. storedUser reads the account back from the server, so changes made through the UI
 * can be checked at the source. loginAndLoadMine logs in, waits until the tab's member number
 * matches the logged-in user and then selects the tab. DeviceChooseTest and MyDataTest reuse
 * memberForm and storedUser.
 */
package com.tj.sporthealthfinal.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.jph.takephoto.app.TakePhotoImpl;
import com.google.gson.JsonParser;
import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.main.MainActivity;
import com.tj.sporthealthfinal.system.Singleton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MineProfileTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    static String memberForm() {
        // Reads Singleton at call time, so it is only meaningful after a login has filled the user
        // and the store key.
        return "member_id=" + Singleton.INSTANCE.getUser().getMember_id() + "&storeKey=" + Singleton.INSTANCE.getStoreKey();
    }

    /** The account as the stand-in keeps it (USER_INFO's customerInfo). */
    static JsonObject storedUser() {
        // Posts to getcustomerinfo on every call, so each read shows the server's current state.
        return new JsonParser().parse(Session.post("/customer/getcustomerinfo", memberForm()))
                .getAsJsonObject().getAsJsonObject("customerInfo");
    }

    /** Logs in and waits for the Mine tab's first USER_INFO (the tab is added hidden and resumed). */
    static MainActivity loginAndLoadMine() {
        MainActivity main = Session.login();
        TextView number = main.findViewById(R.id.barcode_number);
        String memberId = Singleton.INSTANCE.getUser().getMember_id();
        // The barcode number equals the member id only once the tab has loaded the user info.
        Backend.await(() -> memberId.equals(number.getText().toString()));
        ((RadioButton) main.findViewById(R.id.rb_mine)).setChecked(true);
        return main;
    }

    @Test
    public void mineTabShowsTheProfileAndReloadsWhenShownAgain() {
        MainActivity main = loginAndLoadMine();
        // A drawable on the barcode view shows a code was drawn from the loaded info.
        assertNotNull(((ImageView) main.findViewById(R.id.barcode)).getDrawable());
        ((RadioButton) main.findViewById(R.id.rb_home)).setChecked(true);
        // The nickname is changed on the server while the tab is hidden, so it can only appear if
        // showing the tab again reloads the profile.
        Session.post("/customer/updatenickname", memberForm() + "&nickname=Runner");

        ((RadioButton) main.findViewById(R.id.rb_mine)).setChecked(true);

        TextView nickname = main.findViewById(R.id.my_nickName);
        Backend.await(() -> "Runner".equals(nickname.getText().toString()));
    }

    @Test
    public void nicknameOfTwoToTenCharactersIsStored() {
        MainActivity main = loginAndLoadMine();
        main.findViewById(R.id.ll_nickname).performClick();
        // The dialog fragment appears and is shown after the click; both steps are awaited before
        // its views are read.
        Backend.await(() -> main.getSupportFragmentManager().findFragmentByTag("nicknameDialog") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("nicknameDialog");
        Backend.await(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        EditText name = dialog.getDialog().findViewById(R.id.et_name);

        // One character is below the 2 to 10 limit: a toast appears and the dialog stays open.
        name.setText("A");
        dialog.getDialog().findViewById(R.id.btn_submit).performClick();
        assertEquals("昵称请控制在2-10个字符", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());

        name.setText("Walker");
        dialog.getDialog().findViewById(R.id.btn_submit).performClick();
        TextView nickname = main.findViewById(R.id.my_nickName);
        Backend.await(() -> "Walker".equals(nickname.getText().toString()));
        // The accepted nickname must reach the view, the Singleton user and the server.
        assertEquals("Walker", Singleton.INSTANCE.getUser().getNickname());
        assertEquals("Walker", storedUser().get("nickname").getAsString());
    }

    @Test
    public void avatarIsCroppedUploadedAndServedBack() throws Exception {
        MainActivity main = loginAndLoadMine();
        main.findViewById(R.id.iv_head).performClick();
        Backend.await(() -> main.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
        Backend.await(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        // A 96 by 64 JPEG written to the cache directory is the picked picture.
        File picture = new File(main.getCacheDir(), "picked.jpg"); // a 96 x 64 picture from the gallery
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(96, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // TakePhotoImpl is given this path for the picked image; it is set back to null after the
        // checks.
        TakePhotoImpl.setImagePath(picture.getPath());
        dialog.getDialog().findViewById(R.id.btn_from_photo).performClick();

        // The upload counts as done once the stored head_portrait is non-empty.
        Backend.await(() -> !storedUser().get("head_portrait").getAsString().isEmpty());
        String url = storedUser().get("head_portrait").getAsString();
        // The cropped image is expected under external storage as HeadImage/kdxs_head_img plus the
        // member id plus .jpeg.
        File cropped = new File(android.os.Environment.getExternalStorageDirectory() + "/HeadImage/",
                "kdxs_head_img" + Singleton.INSTANCE.getUser().getMember_id() + ".jpeg");
        byte[] served;
        try (InputStream in = new URL(url).openStream()) {
            served = in.readAllBytes();
        }
        // The bytes served at the stored URL must equal the cropped file exactly.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), served);
        Bitmap avatar = BitmapFactory.decodeByteArray(served, 0, served.length);
        assertEquals(800, avatar.getWidth()); // cropped to the 800 x 800 the screen asks for
        assertEquals(800, avatar.getHeight());
        TakePhotoImpl.setImagePath(null);
        SimpleDraweeView head = main.findViewById(R.id.iv_head);
        // Fresco keeps the requested picture in the controller's image request.
        Backend.await(() -> String.valueOf(head.getController()).contains("uri=" + url + ","));
    }
}
