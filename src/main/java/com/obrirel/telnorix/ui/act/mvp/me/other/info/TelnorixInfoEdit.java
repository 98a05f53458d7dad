/*
 * Lets the user edit a profile and manage a grid of up to eight profile photos, one of which is
 * marked as the main avatar. The activity is the view for an InfoEditPresenter2: setPresenter asks
 * it for user data, showUserInfo builds the photo grid and fills the fields, and showHeaders
 * appends photos to the grid. Submitting runs validateForm and passes the photo list to
 * presenter.setHeaders. When onUploadComplete arrives, the field values go to presenter.saveInfo,
 * and onSubmitSuccess closes the screen. A new photo is written by the camera or copied from a
 * returned Uri into one shared temp cache file, then passes through TelnorixAvatarUpload and
 * returns as a local path for addHeadPicture. Listener classes act on this screen through the
 * static accessors.
 */
package com.obrirel.telnorix.ui.act.mvp.me.other.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.hadcn.keyboard.view.HadEditText;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.bean.InfoEditHeaderBean;
import com.obrirel.telnorix.model.bean.InfoEditListBean;
import com.obrirel.telnorix.model.response.PersonalInfoResponse;
import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;
import com.obrirel.telnorix.ui.act.mvpa.settings.language.TelnorixLanguageChoose;
import com.obrirel.telnorix.ui.act.other.TelnorixAvatarUpload;
import com.obrirel.telnorix.ui.act.other.TelnorixChooseCountry;
import com.obrirel.telnorix.widgets.easyrecyclerview.EasyRecyclerView;
import com.gyf.immersionbar.ImmersionBar;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.analytics.Analytics;
import app.client.core.base.config.Constants;
import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.ui.adapter.item.InfoEditHeaderAdapter;
import app.session.ui.ToolbarActivity;
import app.profile.infoedit.AvatarItemClickListener;
import app.profile.infoedit.BirthdayDateSetListener;
import app.profile.infoedit.CameraClickListener;
import app.profile.infoedit.CityTextWatcher;
import app.profile.infoedit.CountingTextWatcher;
import app.profile.infoedit.InfoEditLengthWatcher;
import app.profile.infoedit.InfoEditPresenter;
import app.profile.infoedit.InfoEditPresenter2;
import app.profile.infoedit.InfoEditSourceListener;
import app.profile.infoedit.InfoEditView;
import app.profile.infoedit.NonScrollingGridLayoutManager;
import app.profile.infoedit.SubmitClickListener2;
import app.user.manager.UserManager;
import app.ui.util.ViewUtils;
import app.ui.util.DensityUtils;
import app.ui.helper2.DeviceInfo;
import app.ui.helper2.PermissionHelper;
import app.ui.helper2.PrefsUtil;
import app.ui.helper2.Toaster;
import app.ui.helper.FileUtils;
import app.ui.widget.BorderDrawableStyle;
import app.ui.widget.DialogHelper;
import app.util.log.Logger;

/**
 * Profile edit screen. "edit_type" picks the flow: with 2, the skip menu item shows and closing
 * opens TelnorixMain; 2 and 3 need only a name to submit; any other value also needs city,
 * birthday, intro and one photo.
 */
public class TelnorixInfoEdit extends ToolbarActivity implements View.OnClickListener, InfoEditView, View.OnFocusChangeListener {
    public RelativeLayout avatarLayout;
    public TextView nameText;
    public TextView idText;
    public TextView genderText;
    public TextView birthdayText, countryText, progressText;
    public ImageView avatarView;
    public InfoEditPresenter2 presenter;
    public Menu menu;
    public EasyRecyclerView recyclerView;
    public InfoEditHeaderAdapter headAdapter;
    public TextView addressText;
    public EditText cityEdit;
    public HadEditText edt_content;
    public TextView submitButton;
    public TextView hintText;
    /**
     * When true, a newly added photo is also selected as the main avatar through selectHeadAt;
     * validateForm sets it before opening the chooser for a missing photo, and listeners can set
     * it through setHeadFlag.
     */
    public boolean isHead;
    public TextView languageText;
    /**
     * One cache file shared by camera capture and copied picks; its path is what
     * TelnorixAvatarUpload receives.
     */
    public File tempAvatarFile;
    /**
     * Item count of the photo grid taken when the chooser opens; addHeadPicture tests this
     * snapshot, not the current count, against 8.
     */
    public int headCount;
    public boolean headChanged;
    /**
     * Profile from the presenter, set in showUserInfo; bindPersonalInfo reads it, and
     * onUploadComplete reads its head, so submitting needs it already loaded.
     */
    public PersonalInfoResponse data;
    /**
     * Overwritten from the "edit_type" extra in initView; 3 is also the fallback there when the
     * extra is absent.
     */
    public int editType = 3;
    public String languageCode;
    /**
     * Becomes true once the upload step succeeds, so onError can tell a failed upload from a
     * failed save in its analytics event name.
     */
    public boolean avatarUploaded;
    public DialogFragment dialog;
    /**
     * Code from the country picker; joined with the shown country name only when countrySelected
     * is true.
     */
    public String countryCode;
    public long delayTime = 1000L;
    public boolean ready = true;
    public boolean countrySelected = false;

    // Static accessors used by the listener classes of this screen.
    public static int getEditType(TelnorixInfoEdit edit) { return edit.editType; }
    public static InfoEditHeaderAdapter getHeadAdapter(TelnorixInfoEdit edit) { return edit.headAdapter; }
    public static HadEditText getContentEdit(TelnorixInfoEdit edit) { return edit.edt_content; }
    public static TextView getHintText(TelnorixInfoEdit edit) { return edit.hintText; }
    public static boolean isReady(TelnorixInfoEdit edit) { return edit.ready; }
    public static void setReady(TelnorixInfoEdit edit, boolean ready) { edit.ready = ready; }
    public static void setHeadFlag(TelnorixInfoEdit edit, boolean isHead) { edit.isHead = isHead; }
    public static void triggerPhotoChooser(TelnorixInfoEdit edit) { edit.showPhotoChooser(); }
    public static void triggerTakePicture(TelnorixInfoEdit edit) { edit.takePicture(); }
    public static void triggerSubmit(TelnorixInfoEdit edit) { edit.submitInfo(); }

    /**
     * The main screen is started after super.finish(), so type 2 always lands on TelnorixMain,
     * whether the user skipped or submitted.
     */
    @Override
    public void finish() {
        super.finish();
        if (editType == 2) {
            startActivity(new Intent(this, TelnorixMain.class));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK covers the two photo sources; the later branches are tested only when the
        // result code differs from RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            // Request 103 is the capture started in takePicture; the camera has already written
            // into tempAvatarFile through EXTRA_OUTPUT, so the upload screen can open directly.
            if (103 == requestCode) {
                openAvatarUpload();
            } else if (104 == requestCode) {
                // For request 104 the returned content Uri is copied into tempAvatarFile,
                // overwriting the earlier photo. A read or write failure only prints the stack
                // trace, and the upload screen then does not open.
                try {
                    InputStream inputStream = getContentResolver().openInputStream(data.getData());

                    if (inputStream != null) {
                        // Both streams close even if copying throws; openAvatarUpload runs only
                        // after the copy has finished.
                        try (InputStream input = inputStream; FileOutputStream outputStream = new FileOutputStream(tempAvatarFile)) {
                            FileUtils.copyStream(input, outputStream);
                        }
                        openAvatarUpload();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (105 == resultCode) {
            // Result 105 comes from TelnorixAvatarUpload and carries the local path of the
            // processed photo.
            String localPath = data.getStringExtra("photo_url");
            addHeadPicture(localPath);
        } else if (10000 == requestCode) {
            // The country name is shown both directly and through setFieldText, and
            // countrySelected makes onUploadComplete include the country in the saved values.
            Analytics.getInstance().onEvent("infoedit_country_list_click_" + editType);
            if (data != null) {
                String countryName = data.getStringExtra("country_name");
                countryCode = data.getStringExtra("country_code");
                countryText.setText(countryName);
                setFieldText(6, countryName);
                countrySelected = true;
            }
        } else if (2000 == resultCode) {
            // Only the language code is kept for saving; the name just updates the language row.
            if (data != null) {
                String code = data.getStringExtra("language_code");
                String language = data.getStringExtra("language_name");
                languageCode = code;
                ViewUtils.setText((TextView) findViewById(R.id.language_name), language);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each click starts its picker and logs an event. The language picker is started with
        // request 1001, but its reply is matched on result code 2000 in onActivityResult.
        int id = v.getId();
        switch (id) {
            case R.id.batch_select2:
                startActivityForResult(new Intent(this, TelnorixChooseCountry.class), 10000);
                Analytics.getInstance().onEvent("infoedit_country_click_" + editType);
                break;
            case R.id.batch_select6:
                showBirthdayPicker();
                Analytics.getInstance().onEvent("infoedit_birthday_click_" + editType);
                break;
            case R.id.language_name:
                Analytics.getInstance().onEvent("click_to_language_choose");
                TelnorixLanguageChoose.start(this, 0, 1001, languageCode);
                break;
            default:
                break;
        }
    }

    public final void addHeadPicture(String headPath) {
        // Nothing happens for an empty path, or before the adapter holds at least one item.
        if (TextUtils.isEmpty(headPath) || headAdapter == null || headAdapter.getItems().size() <= 0) {
            return;
        }
        // Example: the chooser opened with 3 items (two photos and the add slot), so headCount is
        // 3. The new bean goes in at index 2, and the add slot moves to index 3.
        if (headCount < 8) {
            List<InfoEditHeaderBean> beans = new ArrayList<>();
            InfoEditHeaderBean headerBean = new InfoEditHeaderBean();
            headerBean.headPath = headPath;
            beans.add(headerBean);
            headChanged = true;
            // insert before the trailing "add" slot
            headAdapter.addItems(beans, headAdapter.getItems().size() - 1);
            // With getCount equal to the item count, getCount() - 2 points at the photo just
            // inserted.
            if (isHead) {
                selectHeadAt(headAdapter.getCount() - 2);
            }
        } else if (headAdapter.getItems().size() == 8) {
            // all slots taken: the last slot turns from "add" into a photo
            InfoEditHeaderBean headerBean = headAdapter.getItem(headAdapter.getItems().size() - 1);
            headerBean.isAdd = false;
            headerBean.headPath = headPath;
            headChanged = true;

            // Only the changed cell is redrawn, unless it also becomes the main photo; then
            // selectHeadAt redraws the whole list.
            if (isHead) {
                selectHeadAt(headAdapter.getItems().size() - 1);
            } else {
                headAdapter.notifyItemChanged(headAdapter.getItems().size() - 1);
            }
        }
    }

    /**
     * Checks run in a fixed order, and only the first failing check shows a toast and moves focus;
     * later failures still make the result false.
     */
    public final boolean validateForm() {
        // A name of only spaces is cleared so the field is empty, and the form fails at once
        // without checking anything else.
        if (nameText.getText() != null && TextUtils.isEmpty(nameText.getText().toString().trim())) {
            nameText.setText("");
            focusAndShowKeyboard(nameText);
            return false;
        }
        if (editType == 2 || editType == 3) {
            return true;
        }

        // isValid tracks whether an earlier check already reported a problem. Example: if city and
        // intro are both empty, the address toast shows and the city gets focus; the intro still
        // gets the error background but no toast, and the result is false.
        boolean isValid = true;
        if (TextUtils.isEmpty(cityEdit.getText().toString())) {
            Toaster.showToast(getResources().getString(R.string.address_empty_warning));
            focusAndShowKeyboard(cityEdit);
            isValid = false;
        }
        if (TextUtils.isEmpty(birthdayText.getText().toString())) {
            if (isValid) {
                Toaster.showToast(getResources().getString(R.string.birthday_empty_warning));
                showBirthdayPicker();
            }
            isValid = false;
        }

        // Once the intro has text, its background goes back to the normal style, undoing an
        // earlier error look.
        if (TextUtils.isEmpty(edt_content.getText().toString())) {
            edt_content.setBackgroundResource(R.drawable.ic_error_bg);
            if (isValid) {
                Toaster.showToast(getResources().getString(R.string.personal_introduction_hint));
                focusAndShowKeyboard(edt_content);
            }
            isValid = false;
        } else {
            edt_content.setBackgroundResource(R.drawable.ic_et_bg);
        }

        // More than one item means at least one photo besides the trailing add slot. When only the
        // photo is missing, isHead is set so the picked photo becomes the main avatar.
        boolean iconValid = headAdapter.getItems().size() > 1;
        if (!iconValid && isValid) {
            isHead = true;
            showPhotoChooser();
            Toaster.showToast(getResources().getString(R.string.first_upload_photo_warning));
        }

        return iconValid && isValid;
    }


    @Override
    public void initView(Bundle bundle) {
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Analytics events and updateMenuVisibility all use this value to pick their behaviour.
        editType = getIntent().getIntExtra("edit_type", 3);
        Analytics.getInstance().onEvent("infoedit_enter_" + editType);

        initPresenter();
        initTempAvatarFile();
    }

    public final void initPresenter() {
        // The instance is not kept here; the presenter field is assigned only in setPresenter.
        new InfoEditPresenter(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.telnorix_menu_info_edit, menu);
        // The menu is stored so updateMenuVisibility can act on it; until then that method returns
        // early.
        this.menu = menu;
        updateMenuVisibility();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter can still be null here if setPresenter never ran.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onError(int code, String message) {
        // Only code 6001 shows the server message. Every error still dismisses the progress dialog
        // and logs an event whose name depends on avatarUploaded.
        if (code == 6001) {
            Toaster.showToastOnMainThread(message);
        }
        onRequestComplete();
        Analytics.getInstance().onEvent((avatarUploaded ? "infoedit_submit_failed_" : "infoedit_avatar_upload_failed_") + editType);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        v.getId();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Skip closes the screen without validating or saving anything.
        if (item.getItemId() == R.id.action_ignore) {
            exitPage();
            Analytics.getInstance().onEvent("infoedit_skip_click_" + editType);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * showSoftInput opens the keyboard for the view, or keeps it open if already shown.
     */
    public final void focusAndShowKeyboard(View view) {
        // Focus is requested first so the view is the input target when the keyboard is asked for.
        view.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public final void bindPersonalInfo() {
        // Does nothing until showUserInfo has stored a profile.
        if (data == null) {
            return;
        }
        if (data.name != null) {
            // Line breaks are removed from the name before it is shown; the city gets the same
            // treatment below.
            nameText.setText(data.name.replace("\n", ""));
        }
        idText.setText("ID:" + data.rid);
        // Gender 1 shows male; any other value shows female.
        genderText.setText(data.gender == 1 ? R.string.male : R.string.female);
        String birthday;
        if (TextUtils.isEmpty(data.birthday)) {
            // With no server birthday, the stored "birthday" preference is split on "-", falling
            // back to Constants.DEFAULT_BIRTHDAY, and its three ints are joined back as
            // year-month-day.
            int[] ints = PrefsUtil.getIntArray("birthday", "-", Constants.DEFAULT_BIRTHDAY);
            birthday = ints[0] + "-" + ints[1] + "-" + ints[2];
        } else {
            birthday = data.birthday;
        }

        if (TextUtils.isEmpty(birthday)) {
            int year = Calendar.getInstance().get(Calendar.YEAR) - 18;
            birthdayText.setText(year + "-" + 1 + "-" + 1);
        } else {
            birthdayText.setText(birthday);
        }

        if (data.city != null) {
            cityEdit.setText(data.city.replace("\n", ""));
        }

        edt_content.setText(data.desc);

        // The stored country has the form "code_name" and only the part after the last "_" is
        // shown. For example, "de_Germany" shows "Germany", which matches the format built in
        // onUploadComplete.
        if (!TextUtils.isEmpty(data.country)) {
            String[] countries = data.country.split("_");
            String countryName = countries[countries.length - 1];
            countryText.setText(countryName);
        }
        // An empty head value leaves the current avatar image in place.
        loadAvatar(data.head);
    }

    public final void showBirthdayPicker() {
        // The initial date comes from the stored preference, not from the birthday text on screen.
        int[] ints = PrefsUtil.getIntArray("birthday", "-", Constants.DEFAULT_BIRTHDAY);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, ints[0]);
        calendar.set(Calendar.MONTH, ints[1]);
        calendar.set(Calendar.DATE, ints[2]);

        // The chosen date is handled by BirthdayDateSetListener.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new BirthdayDateSetListener(this),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        // users must be at least 18 years old
        Calendar now = Calendar.getInstance();
        now.set(Calendar.YEAR, now.get(Calendar.YEAR) - 18);
        datePickerDialog.setAccentColor(Color.parseColor("#e84459"));
        // The shifted copy of now becomes the latest date the picker allows.
        datePickerDialog.setMaxDate(now);
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_1);
        datePickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    public final void openAvatarUpload() {
        Intent intent = new Intent(this, TelnorixAvatarUpload.class);
        // Request code 105 is used here, but the reply is matched on result code 105 in
        // onActivityResult.
        intent.putExtra("image-path", tempAvatarFile.getPath());
        startActivityForResult(intent, 105);
    }


    public final void loadAvatar(String avatarUrl) {
        if (TextUtils.isEmpty(avatarUrl)) {
            return;
        }
        ImageLoader instance = ImageLoader.getInstance();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(avatarUrl);
        builder.centerCrop();
        // The placeholder drawable depends on the signed-in user's id and gender.
        builder.placeholderId(UserManager.getHeaderResId(UserManager.getManager().getUserId(),
                UserManager.getManager().getGender()));
        builder.imageView(avatarView);
        builder.diskCacheStrategy(3);

        instance.load(this, builder.build());
    }

    @Override
    public void onUploadComplete() {
        Analytics.getInstance().onEvent("infoedit_avatar_upload_succeed_" + editType);
        avatarUploaded = true;
        // Values go in a fixed order. Name, gender, birthday, city and intro are always added;
        // language is added when its row exists, and country only after a pick. The list therefore
        // has five to seven entries, and the last positions shift when an optional entry is
        // skipped.
        List<InfoEditListBean> infoEditListBeans = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            if (i == 0) {
                InfoEditListBean bean = new InfoEditListBean();
                // The name is trimmed; the other text fields are sent as typed.
                bean.value = nameText.getText() == null ? "" : nameText.getText().toString().trim();
                infoEditListBeans.add(bean);
            } else if (i == 1) {
                InfoEditListBean bean = new InfoEditListBean();
                bean.value = genderText.getText() == null ? "" : genderText.getText().toString();
                infoEditListBeans.add(bean);
            } else if (i == 2) {
                InfoEditListBean bean = new InfoEditListBean();
                bean.value = birthdayText.getText() == null ? "" : birthdayText.getText().toString();
                infoEditListBeans.add(bean);
            } else if (i == 3) {
                InfoEditListBean bean = new InfoEditListBean();
                bean.value = cityEdit.getText() == null ? "" : cityEdit.getText().toString();
                infoEditListBeans.add(bean);
            } else if (i == 4) {
                InfoEditListBean bean = new InfoEditListBean();
                bean.value = edt_content.getText() == null ? "" : edt_content.getText().toString();
                infoEditListBeans.add(bean);
            } else if (i == 5) {
                TextView languageTV = findViewById(R.id.language_name);
                if (languageTV != null) {
                    InfoEditListBean bean = new InfoEditListBean();
                    bean.value = ("" + languageCode);
                    infoEditListBeans.add(bean);
                }
            } else if (i == 6) {
                if (countrySelected == true) {
                    InfoEditListBean bean = new InfoEditListBean();
                    // Example: code "DE" with the shown name "Germany" gives "de_Germany".
                    bean.value = countryCode.toLowerCase() + "_" + countryText.getText().toString();
                    infoEditListBeans.add(bean);
                }
            }
        }

        // The grid items and the profile's current head value go to the presenter along with the
        // field values.
        presenter.saveInfo(infoEditListBeans, headAdapter.getItems(), data.head);
    }

    public final void updateMenuVisibility() {
        if (menu == null) {
            return;
        }
        // Only item 0 is touched: it is shown for type 2 and hidden for type 3, and other types
        // keep the menu resource's default.
        switch (editType) {
            case 2:
                menu.getItem(0).setVisible(true);
                break;
            case 3:
                menu.getItem(0).setVisible(false);
                break;
        }
    }

    public final void takePicture() {
        // Deleting first means any file at this path afterwards can only come from the new
        // capture.
        if (tempAvatarFile.exists()) {
            tempAvatarFile.delete();
        }
        // The camera writes its output into tempAvatarFile through this Uri; on result 103 the
        // upload screen opens on that file.
        Uri fileUri = PermissionHelper.getFileUri(tempAvatarFile);
        Logger.i("takePicture ==>" + fileUri);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, 103);
    }

    public final void initRecycler() {
        headAdapter = new InfoEditHeaderAdapter(this);
        headAdapter.setItemClickListener(new AvatarItemClickListener(this));
        // Four-column grid; item taps go to AvatarItemClickListener.
        NonScrollingGridLayoutManager gridLayoutManager = new NonScrollingGridLayoutManager(this, 4, RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new BorderDrawableStyle(this, 3.0F, 0));
        recyclerView.setAdapter(headAdapter);
        // The adapter is in place before the presenter is handed the profile; showHeaders adds
        // nothing while headAdapter is null.
        presenter.updateUserInfo(data);
    }

    public final void submitInfo() {
        // Stops when validation fails. Otherwise the photo list goes to the presenter, and
        // onUploadComplete later continues with the field values.
        if (headAdapter == null || !validateForm()) {
            return;
        }
        presenter.setHeaders(headAdapter.getItems());
    }

    public final void selectHeadAt(int position) {
        // Exactly one bean, the one at position, ends with isHead true; position must be within
        // the list.
        int i = 0;
        for (InfoEditHeaderBean bean : headAdapter.getItems()) {
            bean.isHead = i == position;
            i++;
        }
        // The remote headUrl wins over headPath. Beans created by addHeadPicture set only
        // headPath, so they fall back to it.
        String url = headAdapter.getItems().get(position).headUrl == null ? headAdapter.getItems().get(position).headPath : headAdapter.getItems().get(position).headUrl;
        loadAvatar(url);
        // The whole list is redrawn because every isHead flag may have changed.
        headAdapter.notifyDataSetChanged();
    }

    public final void showPhotoChooser() {
        if (headAdapter == null) {
            return;
        }
        // Snapshot for addHeadPicture, which runs later, after the chooser and upload steps
        // return.
        headCount = headAdapter.getItems().size();
        int maxCount = headAdapter.getCount();
        if (maxCount > 0) {
            // no "add" slot left means the photo limit is reached
            if (!headAdapter.getItem(maxCount - 1).isAdd) {
                Toaster.showToastRes(R.string.text_upload_photos_user);
                return;
            }
        }
        String[] options = getResources().getStringArray(R.array.upload_craft_head_picture);
        // The chosen option is handled by InfoEditSourceListener.
        DialogHelper.showOptionList(this, options,
                new InfoEditSourceListener(this));
    }

    @Override
    public void showLoading() {
        // The first call creates the progress dialog; later calls re-show the same fragment, using
        // the local class name as tag.
        if (dialog == null) {
            dialog = DialogHelper.showProgressDialog(this, getResources().getString(R.string.please_wait_moment));
        } else {
            dialog.show(getSupportFragmentManager(), getLocalClassName());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.telnorix_act_info_edit;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    public final void initTempAvatarFile() {
        // The fixed name means each capture or copy overwrites the previous one.
        tempAvatarFile = FileUtils.getCacheFile(this, "login_temp.jpg");
    }

    @Override
    public void initEvents() {
        DensityUtils.applyStatusBarPadding(this, findViewById(R.id.navigator_toolbar));
        setTitle(R.string.updataUserInfo);
        findViewById(R.id.batch_select6).setOnClickListener(this);
        recyclerView = (EasyRecyclerView) findViewById(R.id.user_info_list);
        avatarLayout = (RelativeLayout) findViewById(R.id.header_layout);
        birthdayText = (TextView) findViewById(R.id.batch_select6);
        countryText = (TextView) findViewById(2131297338);
        progressText = (TextView) findViewById(R.id.progress_text);
        cityEdit = (EditText) findViewById(2131296584);
        cityEdit.setOnFocusChangeListener(this);
        // Text alignment follows the device's layout direction.
        cityEdit.setGravity(DeviceInfo.isRtl() ? Gravity.RIGHT : Gravity.LEFT);
        idText = (TextView) findViewById(R.id.nick_name);
        genderText = (TextView) findViewById(R.id.batch_select5);
        submitButton = (TextView) findViewById(R.id.batch_select);
        hintText = (TextView) findViewById(R.id.selectClear);
        nameText = (TextView) findViewById(R.id.name_text);
        addressText = (TextView) findViewById(R.id.batch_select7);

        languageText = (TextView) findViewById(2131297312);
        avatarView = (ImageView) findViewById(R.id.head_exponent);
        // Watchers and click listeners are separate classes that act on this activity through its
        // fields and static accessors.
        nameText.addTextChangedListener(new CountingTextWatcher(this));
        avatarLayout.setOnClickListener(new CameraClickListener(this));
        edt_content = (HadEditText) findViewById(R.id.personalIntro);
        edt_content.setOnFocusChangeListener(this);
        edt_content.setGravity(DeviceInfo.isRtl() ? Gravity.RIGHT : Gravity.LEFT);
        submitButton.setOnClickListener(new SubmitClickListener2(this));
        edt_content.addTextChangedListener(new InfoEditLengthWatcher(this));
        cityEdit.addTextChangedListener(new CityTextWatcher(this));

        findViewById(R.id.batch_select2).setOnClickListener(this);
        // For male users the country row is disabled and the progress text shown; otherwise the
        // row and country text are enabled and the progress text hidden.
        if (UserManager.getManager().isMale()) {
            findViewById(R.id.batch_select2).setEnabled(false);
            progressText.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.batch_select2).setEnabled(true);
            countryText.setEnabled(true);
            progressText.setVisibility(View.GONE);
        }

        ViewUtils.bindClick(findViewById(R.id.language_name), this);
        ViewUtils.setText((TextView) findViewById(R.id.language_name), UserManager.getManager().getLanguage());
        // The language code starts from the user's current setting, so saving without opening the
        // picker sends the existing code.
        languageCode = UserManager.getManager().getLanguageCode();
    }

    @Override
    public void onSubmitSuccess() {
        // The event is logged before finish, which then opens any follow-up screen.
        Analytics.getInstance().onEvent("infoedit_submit_succeed_" + editType);
        finish();
    }

    @Override
    public void setPresenter(InfoEditPresenter2 presenter) {
        // The presenter is stored before getUserData, so it is set by the time initRecycler calls
        // it when user data is shown.
        this.presenter = presenter;
        presenter.getUserData();
    }

    @Override
    public void showUserInfo(PersonalInfoResponse response) {
        // Order matters: data is stored first because initRecycler passes it to the presenter, and
        // the fields are filled only after the grid exists.
        data = response;
        initRecycler();
        if (headAdapter != null) {
            headAdapter.notifyDataSetChanged();
        }
        bindPersonalInfo();
    }

    public final void exitPage() {
        finish();
    }

    /**
     * The presenter shows progress through showLoading; a request start shows the same dialog.
     */
    @Override
    public void onRequestStart() {
        showLoading();
    }

    @Override
    public void onRequestComplete() {
        // Dismisses only a dialog that was created; error handling routes here too.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showHeaders(List<InfoEditHeaderBean> aList) {
        // Appends to the grid; the list is ignored until initRecycler has created the adapter.
        if (headAdapter != null) {
            headAdapter.addAll(aList);
        }
    }

    public final void setFieldText(int type, String name) {
        // Types 0, 2, 3 and 6 map to name, birthday, city and country; any other type is ignored.
        switch (type) {
            case 0:
                nameText.setText(name);
                break;
            case 2:
                birthdayText.setText(name);
                break;
            case 3:
                cityEdit.setText(name);
                break;
            case 6:
                countryText.setText(name);
                break;
        }
    }

    public static void start(Context context, int type) {
        // The type becomes editType in initView; 2 selects the flow that ends on TelnorixMain.
        Intent starter = new Intent(context, TelnorixInfoEdit.class);
        starter.putExtra("edit_type", type);
        context.startActivity(starter);
    }
}
