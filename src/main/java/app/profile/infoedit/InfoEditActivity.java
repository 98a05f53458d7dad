/*
 * Lets the user edit their profile fields, language, country and a grid of up to eight photos, one
 * of which is marked as the avatar. initView reads the edit type and builds the presenter.
 * setPresenter requests the user data, and showUserInfo then creates the photo adapter that the
 * picker, the photo insertion and submit depend on. Submitting validates the fields and hands the
 * photos to presenter.setHeaders; onUploadComplete then collects the field values into an ordered
 * list for presenter.saveInfo. Row clicks pass through aroundClick, which throttles them before
 * dispatchClick acts on them.
 */
package app.profile.infoedit;

import android.content.Context;
import android.content.Intent;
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
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.hadcn.keyboard.view.HadEditText;

import com.obrirel.telnorix.model.response.PersonalInfoResponse;
import com.obrirel.telnorix.model.bean.InfoEditHeaderBean;
import com.obrirel.telnorix.model.bean.InfoEditListBean;
import com.obrirel.telnorix.ui.act.mvp.main.LiLeMain;
import com.obrirel.telnorix.widgets.easyrecyclerview.EasyRecyclerView;
import com.google.android.material.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.analytics.Analytics;
import app.client.core.base.config.Constants;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.telnorix.ui.act.other.CountrySelectActivity;
import app.telnorix.ui.act.other.ImageCropActivity;
import app.ui.language.mvp.LanguageChooseActivity;
import app.ui.adapter.item.InfoEditHeaderAdapter;
import app.session.ui.ToolbarActivity;
import app.user.manager.UserManager;
import app.ui.util.FileUtil;
import app.ui.util.LayoutUtils;
import app.ui.util.PermissionHelper;
import app.ui.util.SpUtils;
import app.ui.util.ToastUtils;
import app.ui.util.ViewUtils;
import app.dialog.DialogUtils;
import app.util.log.Logger;

/**
 * Serves as the presenter's InfoEditView, as the click listener for the birthday, country and
 * language rows, and as the focus listener for the two free-text fields.
 */
public class InfoEditActivity extends ToolbarActivity implements View.OnClickListener, InfoEditView, View.OnFocusChangeListener {
    /**
     * Static join-point description of onClick, built once by ajc$preClinit from the static
     * initializer and passed to Factory.makeJP on every click.
     */
    public static JoinPoint.StaticPart ajc$tjp_0;
    public TextView accountView;
    /**
     * Defaults to 3 and is replaced by the "edit_type" extra. Types 2 and 3 skip field validation,
     * type 2 shows the first menu item and opens LiLeMain on finish, and the value is appended to
     * every analytics event name.
     */
    public int editType = 3;
    public TextView cityView;
    public EditText nameEdit;
    public TextView subtitleView;
    public RelativeLayout avatarLayout;
    public ImageView avatarImage;
    public TextView birthdayButton;
    public TextView birthdayLabel;
    public TextView nicknameView;
    public TextView submitView;
    public String languageCode;
    public HadEditText edt_content;
    /**
     * Shared scratch image: the camera writes into it, a gallery pick is copied over it, and the
     * crop screen reads it by path.
     */
    public File tempImageFile;
    public String countryCode;
    public TextView countryNameView;
    /**
     * Set only once a country result has arrived; until then countryCode stays null, so
     * onUploadComplete adds the country entry only when this is true.
     */
    public boolean countrySelected = false;
    public DialogFragment dialog;
    public EasyRecyclerView headerRecyclerView;
    public PersonalInfoResponse data;
    public TextView hintView;
    /**
     * Stays null until showUserInfo runs, and showHeadPicker, addHeadFromPath, submit and
     * showHeaders all return early while it is null.
     */
    public InfoEditHeaderAdapter headAdapter;
    public TextView overlayView;
    public Menu menu;
    /**
     * When true, the next photo added through addHeadFromPath is also selected as the avatar.
     */
    public boolean isHead;
    /**
     * Snapshot of the grid size taken when the picker opens; addHeadFromPath compares it with 8 to
     * choose between inserting a photo and filling the last tile.
     */
    public int headCount;
    /**
     * Lets onError tell a failed profile save (photos already uploaded) apart from a failed photo
     * upload.
     */
    public boolean uploadSucceeded;
    public boolean headModified;
    public InfoEditPresenter2 presenter;
    public long delayTime = 1000L;

    /**
     * Callers pick the edit type here; initView reads it back and falls back to 3 if it is absent.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, InfoEditActivity.class);
        intent.putExtra("edit_type", type);
        context.startActivity(intent);
    }

    @Override
    public void setPresenter(InfoEditPresenter2 presenter) {
        this.presenter = presenter;
        presenter.getUserData();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The type is read before the analytics event below, so the event name carries the real
        // type rather than the field default.
        editType = getIntent().getIntExtra("edit_type", 3);

        Analytics.getInstance().onEvent("infoedit_enter_" + editType);
        createPresenter();
        createTempFile();
    }

    /**
     * The constructed presenter is not kept here; the presenter field is assigned only through
     * setPresenter.
     */
    public final void createPresenter() {
        new InfoEditPresenter(this);
    }

    @Override
    public void initEvents() {
        setTitle(2131755562);
        findViewById(2131297108).setOnClickListener(this);
        headerRecyclerView = (EasyRecyclerView) findViewById(2131297062);
        avatarLayout = (RelativeLayout) findViewById(2131297105);
        cityView = (TextView) findViewById(2131297293);
        countryNameView = (TextView) findViewById(2131297294);
        overlayView = (TextView) findViewById(com.wdullaer.materialdatetimepicker.R.id.touch_outside);
        nameEdit = (EditText) findViewById(2131296570);
        nameEdit.setOnFocusChangeListener(this);
        // Aligns text to the reading direction, so right-to-left layouts start input on the right.
        nameEdit.setGravity(LayoutUtils.isRtl() ? Gravity.RIGHT : Gravity.LEFT);
        subtitleView = (TextView) findViewById(2131297289);
        accountView = (TextView) findViewById(R.id.transition_current_scene);
        birthdayButton = (TextView) findViewById(2131297309);
        birthdayLabel = (TextView) findViewById(2131297306);
        nicknameView = (TextView) findViewById(com.facebook.R.id.multiply);
        submitView = (TextView) findViewById(2131296962);
        hintView = (TextView) findViewById(2131297268);
        avatarImage = (ImageView) findViewById(2131296778);
        nicknameView.addTextChangedListener(new CharCountWatcher(this));
        avatarLayout.setOnClickListener(new CameraClickListener2(this));
        edt_content = (HadEditText) findViewById(2131296568);
        edt_content.setOnFocusChangeListener(this);
        edt_content.setGravity(LayoutUtils.isRtl() ? Gravity.RIGHT : Gravity.LEFT);
        birthdayButton.setOnClickListener(new SubmitClickListener(this));
        edt_content.addTextChangedListener(new LengthLimitWatcher(this));
        nameEdit.addTextChangedListener(new NameTextWatcher(this));
        findViewById(2131297109).setOnClickListener(this);
        // Male users get the country row disabled and covered by the overlay; only the other
        // branch re-enables countryNameView.
        if (UserManager.getManager().isMale()) {
            findViewById(2131297109).setEnabled(false);
            overlayView.setVisibility(View.VISIBLE);
        } else {
            findViewById(2131297109).setEnabled(true);
            countryNameView.setEnabled(true);
            overlayView.setVisibility(View.GONE);
        }
        ViewUtils.setClickListener(findViewById(2131297111), this);
        ViewUtils.setText((TextView) findViewById(R.id.transition_layout_save), UserManager.getManager().getLanguage());
        // Starts from the user's stored language code; a language-chooser result replaces it, and
        // onUploadComplete sends it as entry 5.
        languageCode = UserManager.getManager().getLanguageCode();
    }

    /**
     * This and the other static accessors take the activity as an explicit argument; the setters
     * return the new value as the assignment expression yields it.
     */
    public static boolean setHead(InfoEditActivity inst, boolean c) {
        return inst.isHead = c;
    }

    public static void triggerShowHeadPicker(InfoEditActivity inst) {
        inst.showHeadPicker();
    }

    public static TextView getBirthdayLabel(InfoEditActivity inst) {
        return inst.birthdayLabel;
    }

    public static boolean setCanSubmit(InfoEditActivity inst, boolean c) {
        return inst.canSubmit = c;
    }

    /**
     * Starts true and is read and written only through the static accessors getCanSubmit and
     * setCanSubmit.
     */
    public boolean canSubmit = true;

    @Override
    public void onClick(View v) {
        // Clicks are not handled directly: a join point is built for this call and routed through
        // aroundClick with the SingleClickAspect singleton, which may drop it.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        aroundClick(this, v, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    public static int getEditType(InfoEditActivity inst) {
        return inst.editType;
    }

    public static void applyFieldText(InfoEditActivity inst, int type, String value) {
        inst.setFieldText(type, value);
    }

    /**
     * The type codes match the slots built in onUploadComplete: 0 nickname, 2 city, 3 name, 6
     * country; any other value changes nothing.
     */
    public final void setFieldText(int type, String value) {
        if (type == 0) {
            nicknameView.setText(value);
        } else if (type == 6) {
            countryNameView.setText(value);
        } else if (type == 2) {
            cityView.setText(value);
        } else if (type == 3) {
            nameEdit.setText(value);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is kept so updateMenuVisibility can apply the edit type; before this runs, that
        // method does nothing.
        getMenuInflater().inflate(2131558403, menu);
        this.menu = menu;
        updateMenuVisibility();
        return true;
    }

    public final void updateMenuVisibility() {
        if (menu == null) {
            return;
        }
        // Type 2 shows the first menu item and type 3 hides it; any other type leaves the item as
        // inflated.
        if (editType == 2) {
            menu.getItem(0).setVisible(true);
        } else if (editType == 3) {
            menu.getItem(0).setVisible(false);
        }
    }

    /**
     * Hands the crop screen the temp file's path; its result is matched against 105 in
     * onActivityResult.
     */
    public final void openAvatarCrop() {
        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.putExtra("image-path", tempImageFile.getPath());
        startActivityForResult(intent, 105);
    }

    public final void createTempFile() {
        // A fixed name means each new capture or gallery copy replaces the previous image in the
        // same file.
        String imageTempName = "login_temp.jpg";
        tempImageFile = FileUtil.getTempFile(this, imageTempName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Successful results handle camera (103) and gallery (104) picks; the later branches are
        // tested only when resultCode is not RESULT_OK: a resultCode of 105 carries the cropped
        // path, request 10000 carries the country and a resultCode of 2000 carries the language.
        if (resultCode == RESULT_OK) {
            if (103 == requestCode) {
                openAvatarCrop();
            } else if (104 == requestCode) {
                try {
                    InputStream in = getContentResolver().openInputStream(data.getData());
                    if (in != null) {
                        // try-with-resources closes both streams before the crop screen opens, so
                        // the file it reads is complete.
                        try (InputStream input = in; FileOutputStream output = new FileOutputStream(tempImageFile)) {
                            FileUtil.copyStream(input, output);
                        }
                        openAvatarCrop();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (105 == resultCode) {
            String imagePath = data.getStringExtra("photo_url");
            addHeadFromPath(imagePath);
        } else if (10000 == requestCode) {
            Analytics.getInstance().onEvent("infoedit_country_list_click_" + editType);
            if (data != null) {
                String countryName = data.getStringExtra("country_name");
                countryCode = data.getStringExtra("country_code");
                countryNameView.setText(countryName);
                setFieldText(6, countryName);
                // Enables the country entry in onUploadComplete now that countryCode holds a
                // value.
                countrySelected = true;
            }
        } else if (2000 == resultCode) {
            if (data != null) {
                String languageCode = data.getStringExtra("language_code");
                String language = data.getStringExtra("language_name");
                // The new code replaces the one from initView and is what onUploadComplete sends
                // as entry 5.
                this.languageCode = languageCode;
                ViewUtils.setText((TextView) findViewById(R.id.transition_layout_save), language);
            }
        }
    }

    public static void triggerTakePicture(InfoEditActivity inst) {
        inst.takePicture();
    }

    public final void takePicture() {
        // Removes the previous image so that the camera writes a fresh file at the URI passed
        // below.
        if (tempImageFile.exists()) {
            tempImageFile.delete();
        }
        Uri imageUri = PermissionHelper.getImageUri(tempImageFile);
        Logger.info("takePicture ==>" + imageUri);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // A RESULT_OK under request 103 sends the file straight to the crop screen, since the
        // camera has already written it.
        startActivityForResult(cameraIntent, 103);
    }

    /**
     * Refuses to open when the last grid item is not an add tile. For example, once
     * addHeadFromPath has turned item 7 of eight into a photo, the next call only shows a toast.
     */
    public final void showHeadPicker() {
        if (headAdapter == null) {
            return;
        }
        // Counts every grid item, including a trailing add tile, and addHeadFromPath later reads
        // this count.
        headCount = headAdapter.getData().size();
        int count = headAdapter.getCount();
        if (count > 0 && !((InfoEditHeaderBean) headAdapter.getItem(count - 1)).isAdd) {
            ToastUtils.showToast(2131755648);
            return;
        }

        String[] items = getResources().getStringArray(2130903048);
        // The options come from a string array resource, and GallerySourceListener acts on the
        // option the user picks.
        DialogUtils.showOptionsDialog(this, items, new GallerySourceListener(this));
    }

    /**
     * The nickname is checked for every edit type. For types other than 2 and 3, the name, city,
     * text and photo checks follow in that order, and flag makes only the first failure show a
     * toast and take focus; the text field's background is still updated either way.
     */
    public final boolean validateInputs() {
        if ((nicknameView.getText() != null) && TextUtils.isEmpty(nicknameView.getText().toString().trim())) {
            nicknameView.setText("");
            focusAndShowKeyboard(nicknameView);
            return false;
        }

        boolean isRight = false;
        if (editType != 2 && editType != 3) {
            boolean flag = true;
            if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                flag = false;
                ToastUtils.showToast(getResources().getString(2131755255));
                focusAndShowKeyboard(nameEdit);
            }

            if (TextUtils.isEmpty(cityView.getText().toString())) {
                if (flag) {
                    flag = false;
                    ToastUtils.showToast(getResources().getString(2131755530));
                    // An empty city is answered by opening the date picker rather than by focusing
                    // a field.
                    showBirthdayPicker();
                }
            }

            if (TextUtils.isEmpty(edt_content.getText().toString())) {
                edt_content.setBackgroundResource(com.facebook.R.drawable.notification_bg_low);
                if (flag) {
                    flag = false;
                    ToastUtils.showToast(getResources().getString(2131755672));
                    focusAndShowKeyboard(edt_content);
                }
            } else {
                edt_content.setBackgroundResource(2131231194);
            }

            // At least two grid items are needed. With a single item the picker opens with isHead
            // set, so the next photo added also becomes the avatar.
            boolean b = headAdapter.getData().size() > 1;
            if (!b && flag) {
                isHead = true;
                showHeadPicker();
                ToastUtils.showToast(getResources().getString(2131755499));
            }

            if (flag && b) {
                isRight = true;
            }
        } else {
            isRight = true;
        }

        return isRight;
    }

    @Override
    public void showLoading() {
        Analytics.getInstance().onEvent("infoedit_submit_succeed_" + editType);
        finish();
    }

    public final void focusAndShowKeyboard(final View view) {
        // Focus is requested first so that the soft keyboard attaches to this view; SHOW_IMPLICIT
        // asks for the keyboard without forcing it.
        view.requestFocus();
        InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mgr.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null if setPresenter never ran, so the null check avoids a crash when
        // the screen closes early.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        v.getId();
    }

    public final void showBirthdayPicker() {
        // The stored birthday is read as year, month and day separated by "-", with a default when
        // none is stored; birthday[1] is used directly as a zero-based Calendar month.
        int[] birthday = SpUtils.getIntArray("birthday", "-", Constants.DEFAULT_BIRTHDAY);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, birthday[0]);
        calendar.set(Calendar.MONTH, birthday[1]);
        calendar.set(Calendar.DAY_OF_MONTH, birthday[2]);
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new BirthdaySetListener(this), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        Calendar maxDateCalendar = Calendar.getInstance();
        // The latest pickable date is exactly 18 years before today, so any later birth date
        // cannot be chosen.
        maxDateCalendar.set(Calendar.YEAR, maxDateCalendar.get(Calendar.YEAR) - 18);
        datePickerDialog.setMaxDate(maxDateCalendar);
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_1);
        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
    }

    /**
     * Does nothing for an empty path or an empty or missing adapter. Below a count of 8 it inserts
     * the photo at index size - 1, just before the last tile; for example, with three items the
     * photo goes to index 2. When the count has reached 8 and the grid holds exactly eight items,
     * tile 7 is turned into a photo instead.
     */
    public final void addHeadFromPath(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        InfoEditHeaderAdapter adapter = headAdapter;
        if ((adapter != null) && adapter.getData().size() > 0) {
            if (headCount < 8) {
                List<InfoEditHeaderBean> headerBeanList = new ArrayList<>();
                InfoEditHeaderBean headerBean = new InfoEditHeaderBean();
                headerBean.headPath = imagePath;
                headerBeanList.add(headerBean);
                headModified = true;
                adapter.insertItems(headerBeanList, adapter.getData().size() - 1);
                if (isHead) {
                    // getCount() - 2 targets the item just inserted ahead of the last tile.
                    selectHead(headAdapter.getCount() - 2);
                }
            } else if (headAdapter.getData().size() == 8) {
                InfoEditHeaderBean bean = headAdapter.getItem(7);
                bean.isAdd = false;
                bean.headPath = imagePath;
                headModified = true;
                if (isHead) {
                    selectHead(7);
                } else {
                    headAdapter.notifyItemChanged(7);
                }
            }
        }
    }

    public final void submit() {
        // Without the adapter there are no photos to send; a passing validation starts the photo
        // upload, whose outcome arrives in onUploadComplete or onError.
        if (headAdapter != null && validateInputs()) {
            presenter.setHeaders(headAdapter.getData());
        }
    }

    /**
     * Marks exactly one item as the avatar. The preview uses the item's headUrl when set and falls
     * back to its local headPath, then redraws the whole grid so the old mark clears.
     */
    public final void selectHead(int position) {
        int i = 0;
        for (InfoEditHeaderBean item : headAdapter.getData()) {
            item.isHead = i == position;
            i++;
        }
        String path = headAdapter.getData().get(position).headUrl == null ? headAdapter.getData().get(position).headPath : headAdapter.getData().get(position).headUrl;
        uploadAvatar(path);
        headAdapter.notifyDataSetChanged();
    }

    /**
     * Empty paths are ignored. The image is center-cropped into avatarImage, with a placeholder
     * chosen from the user's id and gender.
     */
    public final void uploadAvatar(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        ImageLoader loader = ImageLoader.getInstance();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(imageUrl);
        builder.centerCrop();
        builder.placeholderId(UserManager.getHeaderResId(UserManager.getManager().getUserId(), UserManager.getManager().getGender()));
        builder.imageView(avatarImage);
        builder.diskCacheStrategy(3);
        loader.load(this, builder.build());
    }

    @Override
    public void onError(int code, String msg) {
        // Only code 6001 shows the server message; every error dismisses the progress dialog and
        // logs which stage failed.
        if (code == 6001) {
            ToastUtils.showErrorToast(msg);
        }
        onRequestComplete();
        Analytics instance = Analytics.getInstance();
        instance.onEvent((uploadSucceeded ? "infoedit_submit_failed_" : "infoedit_avatar_upload_failed_") + editType);
    }

    @Override
    public void onUploadComplete() {
        Analytics.getInstance().onEvent("infoedit_avatar_upload_succeed_" + editType);
        uploadSucceeded = true;
        int count = 7;
        List<InfoEditListBean> postitions = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            String str2;
            InfoEditListBean bean;
            if (i == 0) {
                bean = new InfoEditListBean();
                str2 = (nicknameView.getText() == null) ? "" : nicknameView.getText().toString().trim();
                bean.value = str2;
                postitions.add(bean);
            } else if (i == 1) {
                bean = new InfoEditListBean();
                str2 = (accountView.getText() == null) ? "" : accountView.getText().toString();
                bean.value = str2;
                postitions.add(bean);
            } else if (i == 2) {
                bean = new InfoEditListBean();
                str2 = (cityView.getText() == null) ? "" : cityView.getText().toString();
                bean.value = str2;
                postitions.add(bean);
            } else if (i == 3) {
                bean = new InfoEditListBean();
                str2 = (nameEdit.getText() == null) ? "" : nameEdit.getText().toString();
                bean.value = str2;
                postitions.add(bean);
            } else if (i == 4) {
                bean = new InfoEditListBean();
                str2 = (edt_content.getText() == null) ? "" : edt_content.getText().toString();
                bean.value = str2;
                postitions.add(bean);
            } else if (i == 5) {
                bean = new InfoEditListBean();
                if ((TextView) findViewById(R.id.transition_layout_save) != null) {
                    bean.value = "" + languageCode;
                    postitions.add(bean);
                }
            } else if (i == 6 && countrySelected) {
                bean = new InfoEditListBean();
                // The country entry joins the lowercased code and the displayed name, for example
                // "US" and "United States" give "us_United States".
                bean.value = countryCode.toLowerCase() + "_" + countryNameView.getText().toString();
                postitions.add(bean);
            }
        }
        // data.head comes from the response stored in showUserInfo, which must have run before any
        // upload could start.
        presenter.saveInfo(postitions, headAdapter.getData(), data.head);
    }

    @Override
    public void onRequestStart() {
        // The first request creates and shows the progress dialog; later requests show the same
        // fragment again, tagged with the class name.
        if (dialog == null) {
            dialog = DialogUtils.showProgressDialog(this, getResources().getString(2131755531));
        } else {
            dialog.show(getSupportFragmentManager(), getLocalClassName());
        }
    }

    @Override
    public void onRequestComplete() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showUserInfo(PersonalInfoResponse info) {
        // The response is kept because onUploadComplete later passes data.head to saveInfo.
        data = info;
        // The photo grid that the avatar tap and submit read is built once the profile is known.
        headAdapter = new InfoEditHeaderAdapter(this);
        // Lays the photos out four to a row in a vertical staggered grid.
        headerRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        headerRecyclerView.setAdapter(headAdapter);
        // updateUserInfo runs only after the adapter is attached, because showHeaders drops photos
        // that arrive while headAdapter is null.
        presenter.updateUserInfo(data);
    }

    @Override
    public void showHeaders(List<InfoEditHeaderBean> beans) {
        if (headAdapter != null) {
            headAdapter.addAll(beans);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This item exits the page; the event is logged after finish because finish does not stop
        // the method.
        if (item.getItemId() == com.facebook.R.id.action_menu_divider) {
            exitPage();
            Analytics.getInstance().onEvent("infoedit_skip_click_" + editType);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void exitPage() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // For type 2, closing the screen by skipping or by a successful submit continues into
        // LiLeMain.
        if (editType == 2) {
            startActivity(new Intent(this, LiLeMain.class));
        }
    }

    static {
        // Builds ajc$tjp_0 when the class loads, so it exists before the first click arrives.
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        // Describes onClick as a public void method-execution taking one View, for the join points
        // made in onClick.
        Factory factory = new Factory("LiLeInfoEdit.java", InfoEditActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.other.info.LiLeInfoEdit", "android.view.View", "view", "", "void"), 678);
    }

    /**
     * Performs the click once it has passed the throttle: the birthday row opens the date picker,
     * the country row opens the country list under request 10000, and the language row opens the
     * chooser with request 1001 and the current code. Any other id is ignored.
     */
    public static final void dispatchClick(InfoEditActivity insrt, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case 2131297108:
                insrt.showBirthdayPicker();
                Analytics.getInstance().onEvent("infoedit_birthday_click_" + insrt.editType);
                break;
            case 2131297109:
                insrt.startActivityForResult(new Intent(insrt, CountrySelectActivity.class), 10000);
                Analytics.getInstance().onEvent("infoedit_country_click_" + insrt.editType);
                break;
            case 2131297111:
                Analytics.getInstance().onEvent("click_to_language_choose");
                LanguageChooseActivity.start(insrt, 0, 1001, insrt.languageCode);
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches at once when the aspect is disabled or the clicked method carries SingleClick.
     * Otherwise a click within 1000 ms of the last accepted one is dropped, timed against a single
     * shared last-click time: clicks at 0 and 600 ms keep only the first, while one at 1200 ms
     * passes. Any throwable still dispatches, so the click is not lost.
     */
    public static final void aroundClick(final InfoEditActivity inst, final View view, final JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            dispatchClick(inst, view, proceedingJoinPoint);
            return;
        }
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                boolean isExcept = false;
                if (method != null) {
                    isExcept = method.isAnnotationPresent(SingleClick.class);
                }
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    dispatchClick(inst, view, proceedingJoinPoint);
                    return;
                }
            }
            long curClickTime = System.currentTimeMillis();
            if ((curClickTime - SingleClickAspect.getLastClickTime()) >= 1000L) {
                SingleClickAspect.setLastClickTime(curClickTime);
                dispatchClick(inst, view, proceedingJoinPoint);
                return;
            }
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            dispatchClick(inst, view, proceedingJoinPoint);
        }
    }

    /**
     * Static bridge that lets a listener holding the activity start a submit.
     */
    public static void triggerSubmit(InfoEditActivity inst) {
        inst.submit();
    }

    public static TextView getHintView(InfoEditActivity inst) {
        return inst.hintView;
    }

    public static TextView getCityView(InfoEditActivity inst) {
        return inst.cityView;
    }

    public static HadEditText getEdtContent(InfoEditActivity inst) {
        return inst.edt_content;
    }

    public static EditText getNameEdit(InfoEditActivity inst) {
        return inst.nameEdit;
    }

    public static boolean getHeadModified(InfoEditActivity inst) {
        return inst.headModified;
    }

    public static boolean getCanSubmit(InfoEditActivity inst) {
        return inst.canSubmit;
    }

    public static TextView getSubmitView(InfoEditActivity inst) {
        return inst.submitView;
    }

    public static boolean setHeadModified(InfoEditActivity inst, boolean c) {
        return inst.headModified = c;
    }

    @Override
    public int getLayoutId() {
        return 2131493201;
    }
}
