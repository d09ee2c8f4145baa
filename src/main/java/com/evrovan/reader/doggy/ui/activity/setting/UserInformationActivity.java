/*
 * Shows the logged-in user's profile (nickname, signature, gender, age, region, phone and avatar)
 * and lets the user edit it, then sends the edited values to the server when the user leaves.
 * initData copies the stored profile into working fields, and fillInUserInfo draws those fields
 * into the setting rows on every onResume. Values change in one of two ways: routed child screens
 * return results through onActivityResult, or in-place overlays (avatar menu, gender picker, date
 * picker) are added to and removed from the root layout. Three flags let onBackPressed close an
 * open overlay first. Only when no overlay is open does it check the nickname and upload through
 * commitUserInfo or updateUserInfo, chosen by the stored user's extra status.
 */
package com.evrovan.reader.doggy.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.commonlib.base.view.TitleBar;
import com.evrovan.commonlib.kits.NetworkUtil;
import com.evrovan.commonlib.kits.StringUtil;
import com.evrovan.commonlib.kits.ToastUtils;
import com.evrovan.commonlib.net.ApiSubscriber;
import com.evrovan.commonlib.net.BaseModel;
import com.evrovan.commonlib.net.NetError;
import com.evrovan.commonlib.net.XApi;
import com.evrovan.passportsdk.util.BitmapUtil;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.manager.ImageLoaderManager;
import com.evrovan.reader.doggy.manager.UserManager;
import com.evrovan.reader.doggy.model.UserInfo;
import com.evrovan.reader.doggy.net.AptHostApi;
import com.evrovan.reader.doggy.ui.base.widget.SettingItemView;
import com.evrovan.reader.doggy.ui.dialog.MaterialDialog;
import com.evrovan.reader.doggy.ui.view.avatar.AlbumBitmapUtil;
import com.evrovan.reader.doggy.ui.view.datepicker.DatePicker;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Registered with ARouter under this path, so other screens open it by path rather than by class.
 */
@Route(path = "/app/user_information")
public class UserInformationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys shared with the child editor screens; each key carries the current value out and
     * is read again for the edited value in onActivityResult.
     */
    public static final String KEY_NICK = "nick";

    public static final String KEY_INTRODUCTION = "introduction";

    public static final String KEY_REGION = "region";

    public static final String KEY_TEL = "tel";

    private int backPress = 0;

    @BindView(R.id.rl_setting_root)
    RelativeLayout root;

    @BindView(R.id.user_title_bar)
    TitleBar titleBar;

    @BindView(R.id.user_info_avatar)
    View avatarLayout;

    @BindView(R.id.setting_item_right_iv)
    ImageView ivAvatar;

    @BindView(R.id.user_info_nick)
    SettingItemView mNickItem;

    @BindView(R.id.user_info_signature)
    SettingItemView mSignatureItem;

    @BindView(R.id.user_info_gender)
    SettingItemView mGenderItem;

    @BindView(R.id.user_info_age)
    SettingItemView mAgeItem;

    @BindView(R.id.user_info_area)
    SettingItemView mAreaItem;

    @BindView(R.id.user_info_phone)
    SettingItemView mPhoneItem;

    /**
     * Overlays are inflated anew each time they are shown, so these fields hold only the latest
     * instance, which is the one removed when the overlay closes.
     */
    private View avatarMenuLayout;
    private View genderLayout;
    private View dateLayout;

    /**
     * True while the matching overlay is attached to root. onBackPressed checks them in the order
     * gender, avatar menu, date, and removes only the first one that is open.
     */
    private boolean isAvatarMenuLayoutShow = false;
    private boolean isGenderLayoutShown = false;
    private boolean isDateLayoutShown = false;

    //第一次输入用户信息的状态
    public static final int FIRST_INPUT_USERINFO_STATUS = 0;
    /**
     * Values of the user's extra status. UPDATE locks the nickname row and sends the upload to
     * updateUserInfo, FIRST sends it to commitUserInfo, and INPUT_USERINFO_FALSE is used when no
     * user is stored, in which case nothing is uploaded.
     */
    public static final int UPDATE_USERINFO_STATUS = 1;
    public static final int INPUT_USERINFO_FALSE = -1;

    /**
     * Request codes for routed child screens; onActivityResult acts only on NICK, REGION, TEL and
     * INTRODUCTION.
     */
    private static final int REQUEST_CODE_NONE = -1;
    private static final int REQUEST_CODE_NICK = 1;
    private static final int REQUEST_CODE_GENDER = 2;
    private static final int REQUEST_CODE_DATE = 3;
    private static final int REQUEST_CODE_TAG = 4;
    private static final int REQUEST_CODE_REGION = 5;
    private static final int REQUEST_CODE_TEL = 6;
    private static final int REQUEST_CODE_BACK = 7;
    private static final int REQUEST_CODE_INTRODUCTION = 8;

    /**
     * Working copy of the profile being edited; the upload calls pass these fields as their
     * arguments.
     */
    private String name;
    private String region;
    private String phone;
    private int gender;
    private String signature;
    private String avatarUri;
    /**
     * Starts at the sentinel so fillInUserInfo leaves the age row untouched until a real age is
     * loaded or picked.
     */
    private int age = ILLEGAL_USER_AGE;

    private static final int ILLEGAL_USER_AGE = -1;

    /**
     * Set from UserManager in fillInUserInfo, then replaced by the image view's drawing cache just
     * before an upload.
     */
    private Bitmap avatar;

    @Override
    protected int getContentId() {
        return R.layout.activity_user_information;
    }

    @Override
    protected void initData() {
        // When the user is not logged in or no user is stored, this shows a toast, logs out and
        // finishes. finish() does not return from this method, so the null check below is what
        // stops the field copy when user is null.
        UserInfo user = UserManager.getInstance().getUser();
        if (!UserManager.getInstance().isLogin() || user == null) {
            ToastUtils.show(this, "请登录");
            UserManager.getInstance().logout();
            finish();
        }
        if (user == null) {
            return;
        }
        name = user.getNickName();
        age = user.getAge();
        region = user.getLocation();
        phone = user.getPhone();
        gender = user.getGender();
        signature = user.getIntroduction();
        avatarUri = UserManager.getInstance().getAvatar();
    }

    @Override
    protected void initView() {
        titleBar.setTvTitle(getResources().getString(R.string.setting_user_information));
        titleBar.setLeftListener(new TitleBar.LeftClickListener() {
            @Override
            public void onClick() {
                BQLogAgent.onEvent("js_22_1_0");
                onBackPressed();
            }
        });
        // Once the profile has been submitted before (update status), the nickname is read-only:
        // the row's arrow is hidden and its click listener cleared. startUserNickActivity repeats
        // the same check.
        if (UserManager.getInstance().getExtraStatus() == UPDATE_USERINFO_STATUS) {
            mNickItem.setItemRightBtnIvInvisiable();
            mNickItem.setOnClickListener(null);
        } else {
            mNickItem.setOnClickListener(this);
        }
        avatarLayout.setOnClickListener(this);
        mSignatureItem.setOnClickListener(this);
        mGenderItem.setOnClickListener(this);
        mAgeItem.setOnClickListener(this);
        mAreaItem.setOnClickListener(this);
        mPhoneItem.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume when a child screen returns, so refilling here
        // makes the edited values show up.
        fillInUserInfo();
    }

    /**
     * Gender 1 shows female and any other value shows male. For the avatar, a bitmap held by
     * UserManager is used first; with no bitmap and no URI, a gender-based default drawable is
     * used; otherwise the URI is loaded as a circle image.
     */
    private void fillInUserInfo() {
        mNickItem.setItemDes(name);
        mSignatureItem.setItemDes(signature);
        String genderString;
        if (gender == 1) {
            genderString = getString(R.string.female);
        } else {
            genderString = getString(R.string.male);
        }
        mGenderItem.setItemDes(genderString);
        if (age != ILLEGAL_USER_AGE) {
            // Concatenating with an empty string turns the int into text, e.g. 25 becomes "25".
            mAgeItem.setItemDes(age + "");
        }
        mAreaItem.setItemDes(region);
        mPhoneItem.setItemDes(phone);

        avatar = UserManager.getInstance().getUserAvatar();
        if (avatar != null) {
            ImageLoaderManager.getImageLoader(getContext()).displayCircleBitmap(UserManager.getInstance().getUserAvatar(), ivAvatar);
        } else if (TextUtils.isEmpty(avatarUri)) {
            ivAvatar.setBackgroundResource(gender == 1 ? R.drawable.type_girl : R.drawable.type_boy);
        } else {
            ImageLoaderManager.getImageLoader(getContext()).displayCircleImage(avatarUri, ivAvatar);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_info_avatar:
                showAvatarMenuLayout();
                break;
            case R.id.user_info_nick:
                BQLogAgent.onEvent("js_22_1_3");
                startUserNickActivity();
                break;
            case R.id.user_info_signature:
                BQLogAgent.onEvent("js_22_1_4");
                // The edited signature comes back under REQUEST_CODE_INTRODUCTION with the same
                // key.
                ARouter.getInstance().build("/app/user_signature")
                        .withString(KEY_INTRODUCTION, signature)
                        .navigation(this, REQUEST_CODE_INTRODUCTION);
                break;
            case R.id.user_info_gender:
                showGenderLayout();
                break;
            case R.id.user_info_age:
                BQLogAgent.onEvent("js_22_1_5");
                showDateLayout();
                break;
            case R.id.user_info_area:
                BQLogAgent.onEvent("js_22_1_6");
                ARouter.getInstance().build("/app/user_region")
                        .withString(KEY_REGION, region)
                        .navigation(this, REQUEST_CODE_REGION);
                break;
            case R.id.user_info_phone:
                BQLogAgent.onEvent("js_22_1_7");
                ARouter.getInstance().build("/app/user_mobile")
                        .withString(KEY_TEL, phone)
                        .navigation(this, REQUEST_CODE_TEL);
                break;
            default:
                break;
        }
    }

    private void startUserNickActivity() {
        int userInfoStatus = UserManager.getInstance().getExtraStatus();
        if (userInfoStatus == UPDATE_USERINFO_STATUS) {
            return;
        }
        ARouter.getInstance().build("/app/user_nick")
                .withString(KEY_NICK, name)
                .navigation(this, REQUEST_CODE_NICK);
    }

    /**
     * Only RESULT_OK results are used. For nickname, region and phone, a missing or empty value
     * leaves the field as it was. For the introduction, a missing or empty value resets signature
     * to the hint text, which fillInUserInfoNews recognizes and skips. The rows are redrawn later
     * in onResume.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_NICK && resultCode == Activity.RESULT_OK) {
            if (data == null || TextUtils.isEmpty(data.getStringExtra(KEY_NICK))) {
                return;
            }
            name = data.getStringExtra(KEY_NICK);
        } else if (requestCode == REQUEST_CODE_REGION && resultCode == Activity.RESULT_OK) {
            if (data == null || TextUtils.isEmpty(data.getStringExtra(KEY_REGION))) {
                return;
            }
            region = data.getStringExtra(KEY_REGION);
        } else if (requestCode == REQUEST_CODE_TEL && resultCode == Activity.RESULT_OK) {
            if (data == null || TextUtils.isEmpty(data.getStringExtra(KEY_TEL))) {
                return;
            }
            phone = data.getStringExtra(KEY_TEL);
        } else if (requestCode == REQUEST_CODE_INTRODUCTION && resultCode == Activity.RESULT_OK) {
            if (data == null || TextUtils.isEmpty(data.getStringExtra(KEY_INTRODUCTION))) {
                signature = getString(R.string.setting_user_intro_tip);
            } else {
                signature = data.getStringExtra(KEY_INTRODUCTION);
            }
        }
    }

    /**
     * Each press of back closes one open overlay. With none open, a missing nickname shows the
     * leave dialog, and one rejected by StringUtil.checkNickNameAvailable shows the suggestion
     * dialog. Otherwise the profile is uploaded when online, or a toast is shown and the activity
     * finishes without saving when offline.
     */
    @Override
    public void onBackPressed() {
        if (isGenderLayoutShown) {
            root.removeView(genderLayout);
            isGenderLayoutShown = false;
            return;
        }
        if (isAvatarMenuLayoutShow) {
            root.removeView(avatarMenuLayout);
            isAvatarMenuLayoutShow = false;
            return;
        }
        if (isDateLayoutShown) {
            root.removeView(dateLayout);
            isDateLayoutShown = false;
            return;
        }
        if (!checkTextAvailable(name)) {
            showExitDialog(false);
            return;
        }
        if (!StringUtil.checkNickNameAvailable(name)) {
            showExitDialog(true);
            return;
        }
        //网络状态判断 ，有网络上传信息，没有的话弹出提示信息
        if (!NetworkUtil.isAvailable(this)) {
            ToastUtils.show(this, getString(R.string.string_http_connect_failed));
            finish();
        } else {
            uploadUserInfo();
        }
    }

    /**
     * hasName only picks the message: true for a nickname that is present but rejected by
     * StringUtil, false for a missing one. Confirming uploads whenever the nickname passes
     * checkTextAvailable and then finishes straight away. Cancelling keeps the user on the screen.
     */
    private void showExitDialog(boolean hasName) {
        int i = hasName ? R.string.setting_nick_suggestion : R.string.exit_edit_user_info_content;
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.setMessage(i)
                .setPositiveButton(R.string.exit_edit_user_info_ensure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (checkTextAvailable(name)) {
                            uploadUserInfo();
                        }
                        finish();
                    }
                })
                .setNegativeButton(R.string.exit_edit_user_info_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * Rejects null or empty text, the literal string "null" and the localized no-input
     * placeholder; for example, a nickname of "null" returns false and leads to the leave dialog.
     */
    private boolean checkTextAvailable(String text) {
        return !"null".equals(text) && !getString(R.string.setting_no_input).equals(text) && !TextUtils.isEmpty(text);
    }

    /**
     * Chooses the server call from the stored user's extra status: 0 inserts, 1 updates. With no
     * stored user, or any other status, nothing is sent.
     */
    private void uploadUserInfo() {
        UserInfo userInfo = new UserInfo();
        fillInUserInfoNews(userInfo);
        UserInfo user = UserManager.getInstance().getUser();
        int userInfoStatus = user == null ? INPUT_USERINFO_FALSE : user.getExtraStatus();
        switch (userInfoStatus) {
            case FIRST_INPUT_USERINFO_STATUS:
                commitUserInfo();
                break;
            case UPDATE_USERINFO_STATUS:
                updateUserInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the avatar as the image view's rendered drawing cache, encoded by
     * BitmapUtil.bmpToByteArray and attached as the multipart field "picture" with the file name
     * avatar.png. With no cache the part stays null, and the other fields are passed straight from
     * the working fields.
     */
    private void commitUserInfo() {
        // Enabling the cache first lets getDrawingCache build a bitmap of what the view currently
        // shows.
        ivAvatar.setDrawingCacheEnabled(true);
        avatar = ivAvatar.getDrawingCache();
        //图片上传多部分表单
        MultipartBody.Part part = null;
        if (avatar != null) {
            RequestBody fileRQ = RequestBody.create(MediaType.parse("application/octet-stream"), BitmapUtil.bmpToByteArray(avatar, false));
            part = MultipartBody.Part.createFormData("picture", "avatar.png", fileRQ);
        }
        // Both outcomes end the activity: success through showSucc, and failure through showError,
        // which prefers the API exception's toast text over the error message.
        AptHostApi.getAptHostService().insertUserInfoPost(name, gender, age, region, phone, signature, part)
                .compose(XApi.<BaseModel>getFlowableScheduler())
                .compose(XApi.<BaseModel>getApiTransformer())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        if (error.getApiException() != null) {
                            showError(error.getApiException().getToast());
                        } else {
                            showError(error.getMessage());
                        }
                    }

                    @Override
                    protected void onSuccess(BaseModel result) {
                        showSucc();
                    }
                });
    }

    /**
     * Same steps as commitUserInfo, but calls updateUserInfoPost for a profile that has been
     * submitted before.
     */
    private void updateUserInfo() {
        ivAvatar.setDrawingCacheEnabled(true);
        avatar = ivAvatar.getDrawingCache();
        //图片上传多部分表单
        MultipartBody.Part part = null;
        if (avatar != null) {
            RequestBody fileRQ = RequestBody.create(MediaType.parse("application/octet-stream"), BitmapUtil.bmpToByteArray(avatar, false));
            part = MultipartBody.Part.createFormData("picture", "avatar.png", fileRQ);
        }
        AptHostApi.getAptHostService().updateUserInfoPost(name, gender, age, region, phone, signature, part)
                .compose(XApi.<BaseModel>getFlowableScheduler())
                .compose(XApi.<BaseModel>getApiTransformer())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        if (error.getApiException() != null) {
                            showError(error.getApiException().getToast());
                        } else {
                            showError(error.getMessage());
                        }
                    }

                    @Override
                    protected void onSuccess(BaseModel result) {
                        showSucc();
                    }
                });
    }

    /**
     * Copies the working fields into userInfo, skipping text that fails checkTextAvailable and a
     * signature equal to the hint text. Gender and age are always copied, so age may still be the
     * -1 sentinel.
     */
    private void fillInUserInfoNews(UserInfo userInfo) {
        if (checkTextAvailable(name)) {
            userInfo.setNickName(name);
        }
        if (!getString(R.string.setting_user_intro_tip).equals(signature)) {
            userInfo.setIntroduction(signature);
        }
        userInfo.setGender(gender);
        userInfo.setAge(age);
        if (checkTextAvailable(region)) {
            userInfo.setLocation(region);
        }
        if (checkTextAvailable(phone)) {
            userInfo.setPhoneNum(phone);
        }
    }

    /**
     * Reuses the gender picker layout as a menu by relabeling its boy and girl rows as change
     * avatar and save avatar. setOnClickListener makes the overlay clickable even with a null
     * listener, so taps on it are consumed rather than reaching the rows below.
     */
    private void showAvatarMenuLayout() {
        avatarMenuLayout = getLayoutInflater().inflate(R.layout.layout_user_gender, null);
        avatarMenuLayout.setOnClickListener(null);
        final TextView changeTv = avatarMenuLayout.findViewById(R.id.layout_gender_boy);
        changeTv.setText(R.string.change_avatar);
        final TextView saveTv = avatarMenuLayout.findViewById(R.id.layout_gender_girl);
        saveTv.setText(R.string.save_avatar);
        TextView cancel = avatarMenuLayout.findViewById(R.id.layout_gender_cancel);
        changeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BQLogAgent.onEvent("js_22_1_1");
                root.removeView(avatarMenuLayout);
                isAvatarMenuLayoutShow = false;
                // Opened without a request code, so no result comes back through onActivityResult;
                // fillInUserInfo reads the avatar from UserManager again on the next resume.
                ARouter.getInstance().build("/app/album_list")
                        .navigation();
            }
        });
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BQLogAgent.onEvent("js_22_1_2");
                root.removeView(avatarMenuLayout);
                isAvatarMenuLayoutShow = false;
                // Saves what the image view currently shows, as rendered, into an avatar folder on
                // external storage, with a millisecond timestamp as the file name and a .jpg
                // ending.
                ivAvatar.setDrawingCacheEnabled(true);
                Bitmap bm = ivAvatar.getDrawingCache();
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "avatar";
                String filename = System.currentTimeMillis() + ".jpg";
                AlbumBitmapUtil.saveImageToGallery(getContext(), bm, path, filename);
                ToastUtils.show(getContext(), getString(R.string.save_avatar_success));
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root.removeView(avatarMenuLayout);
                isAvatarMenuLayoutShow = false;
            }
        });
        root.addView(avatarMenuLayout);
        isAvatarMenuLayoutShow = true;
    }

    /**
     * Each choice sets gender (0 male, 1 female), writes the row text directly and closes the
     * overlay; the same cover-the-rows setup as the avatar menu applies.
     */
    private void showGenderLayout() {
        genderLayout = getLayoutInflater().inflate(R.layout.layout_user_gender, null);
        genderLayout.setOnClickListener(null);
        final TextView boy = genderLayout.findViewById(R.id.layout_gender_boy);
        final TextView girl = genderLayout.findViewById(R.id.layout_gender_girl);
        TextView cancel = genderLayout.findViewById(R.id.layout_gender_cancel);
        boy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BQLogAgent.onEvent("mj_22_2", "0");
                boy.setTextColor(getResources().getColor(R.color.font_setting_red));
                girl.setTextColor(getResources().getColor(R.color.font_setting_black));
                mGenderItem.setItemDes(getString(R.string.male));
                gender = 0;
                root.removeView(genderLayout);
                isGenderLayoutShown = false;
            }
        });
        girl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BQLogAgent.onEvent("mj_22_2", "1");
                girl.setTextColor(getResources().getColor(R.color.font_setting_red));
                boy.setTextColor(getResources().getColor(R.color.font_setting_black));
                mGenderItem.setItemDes(getString(R.string.female));
                gender = 1;
                root.removeView(genderLayout);
                isGenderLayoutShown = false;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root.removeView(genderLayout);
                isGenderLayoutShown = false;
            }
        });
        // Highlights the current choice. Any gender other than 1 highlights the boy option, as in
        // fillInUserInfo.
        if (gender == 1) {
            girl.setTextColor(getResources().getColor(R.color.font_setting_red));
        } else {
            boy.setTextColor(getResources().getColor(R.color.font_setting_red));
        }
        root.addView(genderLayout);
        isGenderLayoutShown = true;
    }

    /**
     * Only confirm changes age, using DatePicker.getAge(); cancel leaves the previous value in
     * place.
     */
    private void showDateLayout() {
        dateLayout = getLayoutInflater().inflate(R.layout.layout_user_date, null);
        dateLayout.setOnClickListener(null);
        final DatePicker dp = dateLayout.findViewById(R.id.date_picker);
        TextView cancel = dateLayout.findViewById(R.id.layout_user_date_cancel);
        TextView conform = dateLayout.findViewById(R.id.layout_user_date_confirm);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root.removeView(dateLayout);
                isDateLayoutShown = false;
            }
        });
        conform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                age = dp.getAge();
                mAgeItem.setItemDes(age + "");
                root.removeView(dateLayout);
                isDateLayoutShown = false;
            }
        });
        root.addView(dateLayout);
        isDateLayoutShown = true;
    }

    private void showSucc() {
        ToastUtils.show(this, "上传成功");
        finish();
    }

    /**
     * Falls back to the generic upload-failed text when no message was given. It then finishes, so
     * a failed upload also closes the screen without a retry.
     */
    private void showError(String msg) {
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.show(this, getString(R.string.upload_user_info_failed));
        } else {
            ToastUtils.show(this, msg);
        }
        finish();
    }

}
