/*
 * Builds the reader's overlay menu: a default top and bottom bar inflated straight into this
 * FrameLayout, plus brightness, more/share, text setting, font list and auto-read panels that are
 * inflated detached and added as children only when opened. showMenu hides both bars and adds one
 * panel, jumpMenu swaps one panel for another, and hide removes every panel, restores the bars,
 * makes the view GONE and tells the controller. User choices are written to BookConfig and most of
 * them are pushed to the page through the controller, often by calling onConfigChange. The text
 * setting panel is inflated again each time the view becomes VISIBLE, so its layout follows the
 * current screen orientation.
 */
package com.evrovan.booklib.book.page.view.menu;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evrovan.booklib.R;
import com.evrovan.booklib.book.BookManager;
import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.booklib.book.config.PageStyle;
import com.evrovan.booklib.book.config.PageStyleFactory;
import com.evrovan.booklib.book.page.model.Page;
import com.evrovan.booklib.book.page.view.PageManager;
import com.evrovan.booklib.book.page.view.ReaderContentView;
import com.evrovan.booklib.book.page.view.ReaderController;
import com.evrovan.booklib.net.model.ChapterListDataResult;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.kits.ToastUtils;

/**
 * 阅读页菜单view<br/>
 * 组装所有用到的菜单view
 * <ul>
 * <li>默认 {@link #initDefaultMenu()}</li>
 * <li>文字设置</li>
 * <li>字体</li>
 * <li>亮度 {@link #initBrightnessMenu()}</li>
 * <li>更多</li>
 * <li>自动阅读</li>
 * </ul>
 */
public final class ReaderMenuView extends FrameLayout
    implements SeekBar.OnSeekBarChangeListener, FontAdapter.OnFontSelectedListener {
  /**
   * Receives every menu action; it is assigned only after the three-argument constructor has run
   * init(), so it is null during init() and the listeners read it only when they fire.
   */
  private ReaderController.InternalController mController;

  /**
   * The default top and bottom bars from reader_menu; showMenu hides them and hide shows them
   * again, so they are visible only while no panel is open.
   */
  private View mTopContainer;
  private View mBottomContainer;
  private ImageView mNightModeIcon;
  private TextView mNightModeText;

  // text
  private View mTextSettingMenuLayout;
  /**
   * Font list panel, opened from the text setting panel through jumpMenu and returned from the
   * same way.
   */
  private View mFontMenu;
  private TextView mTextOrientation;

  /**
   * The six page style icons in style-id order; index i is also the icon's tag and selects style
   * id i + 1.
   */
  private PageStyleIconView[] mIcons;
  // brightness
  private View mBrightnessMenu;

  private SeekBar mBrightnessSeekBar;
  // 更多
  private View mMoreMenu;

  private View mListenMenu;

  // 定时
  private View mTimingMenu;

  // 下载
  private View mDownloadMenu;

  // 字体
  private FontAdapter mFontAdapter;

  /**
   * Auto-read panel, shown by showAutoReadMenu; its visibility is also checked by the outside-tap
   * handler.
   */
  private View mAutoReadMenu;

  /**
   * Bubble shown only while the page progress bar is dragged, holding the percentage and chapter
   * name.
   */
  private View mProgressTextContainer;
  private TextView mProgressText;
  private TextView mChapterName;
  // 进度
  private SeekBar mSeekBar;
  /**
   * Shared by every initXxx method; it must be set before any of them runs.
   */
  private LayoutInflater mInflater;

  /**
   * Public entry point; the controller is stored only after the chained constructor has fully
   * built the menu.
   */
  public ReaderMenuView(@NonNull Context context, ReaderController.InternalController controller) {
    this(context, null, 0);
    mController = controller;
  }

  /**
   * Builds all menus here, before any controller is attached.
   */
  public ReaderMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * Order matters: reader_menu must be inflated before initDefaultMenu looks up its views, and the
   * text panel is built before the font panel, which is safe because it reaches mFontAdapter only
   * inside a click handler.
   */
  private void init() {
    // 点击菜单以外的区域时隐藏菜单，自动阅读中则继续自动阅读
    setOnClickListener(v -> {
      // A tap that no child consumes lands here and closes the whole menu.
      hide();
      // After hiding, auto-read is restarted only if the controller still reports it as on.
      if (mAutoReadMenu.getVisibility() == View.VISIBLE) {
        if (mController.isAutoRead()) {
          mController.startAutoRead();
        }
      }
    });

    mInflater = LayoutInflater.from(getContext());
    mInflater.inflate(R.layout.reader_menu, this);
    initDefaultMenu();
    initBrightnessMenu();
    initShareMenu();
    setMenuViewLayout();
    initFontMenu();
    initAutoRead();
  }

  private void initAutoRead() {
    mAutoReadMenu = mInflater.inflate(R.layout.reader_menu_auto, this, false);
    // Giving the panel any click listener makes it clickable, so taps on its empty area are
    // consumed and do not reach the menu's hide handler.
    mAutoReadMenu.setOnClickListener(v -> new ConsumeClick());
    RadioGroup radioGroup = mAutoReadMenu.findViewById(R.id.reader_auto_mode_container);
    // The saved mode is checked before the listener is attached, so restoring the state does not
    // store the setting again or log an event.
    if (BookConfig.getAutoMode() == BookConfig.AUTO_READ_MODE_COVER) {
      radioGroup.check(R.id.reader_auto_mode_cover);
    } else {
      radioGroup.check(R.id.reader_auto_mode_roll);
    }
    radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
      if (checkedId == R.id.reader_auto_mode_cover) {
        BookConfig.setAutoMode(BookConfig.AUTO_READ_MODE_COVER);
        BQLogAgent.onEvent("mj_7_20", "1");
      } else {
        BookConfig.setAutoMode(BookConfig.AUTO_READ_MODE_ROLL);
        BQLogAgent.onEvent("mj_7_20", "0");
      }
    });

    mAutoReadMenu.findViewById(R.id.reader_auto_quit).setOnClickListener(v -> {
      mController.quitAutoRead();
      hide();
    });

    View progressTextContainer =
        mAutoReadMenu.findViewById(R.id.reader_menu_brightness_auto_text_container);
    TextView progressText = mAutoReadMenu.findViewById(R.id.reader_menu_auto_progress_text);
    SeekBar seekBar = mAutoReadMenu.findViewById(R.id.reader_menu_auto_progress);
    // Restores the saved speed before the listener is attached, so this setProgress does not
    // trigger the listener.
    int autoSpeed = BookConfig.getAutoSpeed();
    seekBar.setProgress(autoSpeed);
    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
          // Clamps the live label to 1..100: 0 shows 1, 150 would show 100, and 42 stays 42.
          progress = progress <= 0 ? 1 : progress > 100? 100 : progress;
          progressText.setText(String.valueOf(progress));
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
        progressTextContainer.setVisibility(View.VISIBLE);
        progressText.setText(String.valueOf(seekBar.getProgress()));
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        // The speed is clamped the same way and saved only when the drag ends, not on every step.
        progressTextContainer.setVisibility(View.GONE);
        int progress = seekBar.getProgress();
        progress = progress <= 0 ? 1 : progress > 100? 100 : progress;
        BookConfig.setAutoSpeed(progress);
        BQLogAgent.onEvent("js_7_19_1");
      }
    });
  }

  /**
   * 初始化字体菜单<br/>
   */
  private void initFontMenu() {
    // Inflated detached; it is added to the view only when the text panel's "more" button swaps to
    // it.
    mFontMenu = mInflater.inflate(R.layout.reader_menu_text_font, this, false);

    RecyclerView fontList = mFontMenu.findViewById(R.id.reader_menu_text_font_list);
    // Fonts are laid out in two columns; picks come back through onSelected.
    fontList.setLayoutManager(new GridLayoutManager(getContext(), 2));
    mFontAdapter = new FontAdapter(getContext());
    mFontAdapter.setListener(this);
    fontList.setAdapter(mFontAdapter);

    // Back swaps the font list for the text setting panel without reopening the bars.
    mFontMenu.findViewById(R.id.reader_menu_text_font_back).setOnClickListener(v -> {
      jumpMenu(mFontMenu, mTextSettingMenuLayout);
      BQLogAgent.onEvent("js_7_17_1");
    });
  }

  /**
   * 文字设置菜单
   */
  private void initTextMenu(int layoutResId) {
    // Re-inflated on every call, which replaces the previous panel, its icons and its listeners.
    mTextSettingMenuLayout = mInflater.inflate(layoutResId, this, false);
    mTextSettingMenuLayout.setOnClickListener(v -> new ConsumeClick());
    PageStyleIconView icon1 =
        mTextSettingMenuLayout.findViewById(R.id.reader_menu_text_style1);
    PageStyleIconView icon2 =
        mTextSettingMenuLayout.findViewById(R.id.reader_menu_text_style2);
    PageStyleIconView icon3 =
        mTextSettingMenuLayout.findViewById(R.id.reader_menu_text_style3);
    PageStyleIconView icon4 =
        mTextSettingMenuLayout.findViewById(R.id.reader_menu_text_style4);
    PageStyleIconView icon5 =
        mTextSettingMenuLayout.findViewById(R.id.reader_menu_text_style5);
    PageStyleIconView icon6 =
        mTextSettingMenuLayout.findViewById(R.id.reader_menu_text_style6);
    // Array slot i holds style id i + 1, matching icon i + 1 in the layout.
    final PageStyle[] pageStyles = new PageStyle[6];
    pageStyles[0] = PageStyleFactory.getPageStyle(1);
    pageStyles[1] = PageStyleFactory.getPageStyle(2);
    pageStyles[2] = PageStyleFactory.getPageStyle(3);
    pageStyles[3] = PageStyleFactory.getPageStyle(4);
    pageStyles[4] = PageStyleFactory.getPageStyle(5);
    pageStyles[5] = PageStyleFactory.getPageStyle(6);
    mIcons = new PageStyleIconView[]{icon1, icon2, icon3, icon4, icon5, icon6};
    PageStyle currentStyle = BookConfig.getPageConfig().getStyle();
    for (int i = 0; i < mIcons.length; i++) {
      PageStyleIconView icon = mIcons[i];
      PageStyle style = pageStyles[i];
      // Uses reference equality, so an icon is marked only when the factory and the config hold
      // the same PageStyle object.
      if (style == currentStyle) {
        icon.setChoose(true);
      }
      // A background type of 2 is drawn as a resource; any other type is treated as a color value.
      if (style.getBackType() == 2) {
        icon.setContentResource(style.getBackground());
      } else {
        icon.setContentColor(style.getBackground());
      }
      // The tag is the icon's index, which onIconClick turns back into a style id.
      icon.setTag(i);
      icon.setOnClickListener(v -> onIconClick(v));
    }

    TextView fontSetting = mTextSettingMenuLayout.findViewById(R.id.reader_menu_text_font_setting);
    FontManager.FontInfo fontInfo =
        FontManager.getInstance().getFontInfo(BookConfig.getFont());
    // For a custom font file that exists, the label is drawn in that font as a preview.
    if (!fontInfo.isSystem() && fontInfo.isExist()) {
      try {
        fontSetting.setTypeface(Typeface.createFromFile(fontInfo.getPath()));
      } catch (Exception e) {
        // If the file cannot be loaded, the config falls back to the system default and the font
        // is deleted through FontManager.
        BookConfig.setFont("系统默认");
        FontManager.getInstance().deleteFont(fontInfo.getName());
      }
    }
    fontSetting.setOnClickListener(v -> {
      mController.onStartActivity(1);
    });
    mTextSettingMenuLayout.findViewById(R.id.reader_menu_text_more).setOnClickListener(v -> {
      // Reloads the font list before showing it, so fonts changed since the last visit appear.
      mFontAdapter.refreshData();
      jumpMenu(mTextSettingMenuLayout, mFontMenu);
      BQLogAgent.onEvent("js_7_12_3");
      BQLogAgent.onEvent("js_7_17_0");
    });

    RadioGroup spaceContainer = mTextSettingMenuLayout.findViewById(R.id.space_container);

    // Types 3, 2 and 1 map to large, medium and small; any other value leaves no button checked.
    int lineSpaceType = BookConfig.getSpaceType();

    if (lineSpaceType == 3) {
      spaceContainer.check(R.id.space_large);
    } else if (lineSpaceType == 2) {
      spaceContainer.check(R.id.space_medium);
    } else if (lineSpaceType == 1) {
      spaceContainer.check(R.id.space_small);
    }

    // Attached after the initial check, so only user changes adjust the spacing and log an event.
    spaceContainer.setOnCheckedChangeListener((group, checkedId) -> {
      if (checkedId == R.id.space_large) {
        mController.adjustLineSpace(3);
        BQLogAgent.onEvent("mj_7_14", "0");
      } else if (checkedId == R.id.space_medium) {
        mController.adjustLineSpace(2);
        BQLogAgent.onEvent("mj_7_14", "1");
      } else if (checkedId == R.id.space_small) {
        mController.adjustLineSpace(1);
        BQLogAgent.onEvent("mj_7_14", "2");
      }
    });

    // Zoom out and zoom in pass false and true to the same size call.
    mTextSettingMenuLayout.findViewById(R.id.reader_menu_text_zoom_out)
        .setOnClickListener(v -> mController.adjustTextSize(false));
    mTextSettingMenuLayout.findViewById(R.id.reader_menu_text_zoom_in).setOnClickListener(v -> {
      mController.adjustTextSize(true);
    });

    mTextOrientation = mTextSettingMenuLayout.findViewById(R.id.text_orientation);

    // Starts auto-read from the text panel after first closing the menu.
    mTextSettingMenuLayout.findViewById(R.id.reader_menu_more_auto).setOnClickListener(v -> {
      hide();
      // 菜单隐藏后稍等再开始自动阅读
      postDelayed(() -> {
        mController.startAutoRead();
      }, 100);
    });
    // Switches orientation, then closes the menu.
    mTextSettingMenuLayout.findViewById(R.id.reader_menu_more_orientation).setOnClickListener(v -> {
      mController.onOrientationChange();
      hide();
    });

    // Sets the orientation label once for the freshly inflated layout.
    updateTextOrientation();
  }

  /**
   * The label names the orientation the button switches to, not the current one: landscape offers
   * portrait, otherwise landscape.
   */
  private void updateTextOrientation() {
    if (BookConfig.isScreenLandscape()) {
      mTextOrientation.setText("竖屏模式");
    } else {
      mTextOrientation.setText("横屏模式");
    }
  }

  /**
   * Marks only the tapped icon and stores style id tag + 1; tapping the third icon (tag 2) marks
   * it alone, saves style 3 and refreshes the page.
   */
  final void onIconClick(View v) {
    // The tag was set as the icon index in initTextMenu, so this cast expects a tagged icon.
    Integer tag = (Integer) v.getTag();
    for (int i = 0; i < mIcons.length; i++) {
      mIcons[i].setChoose(tag == i);
    }

    BookConfig.getPageConfig().setPageStyle(tag + 1);
    mController.onConfigChange();
    BQLogAgent.onEvent("mj_7_13", String.valueOf(tag));
  }

  /**
   * 分享菜单
   */
  private void initShareMenu() {
    // Inflated once and added only when the "more" button opens it.
    mMoreMenu = mInflater.inflate(R.layout.reader_menu_more, this, false);
    // 消费点击事件，不然会触发默认的隐藏菜单
    mMoreMenu.setOnClickListener(v -> new ConsumeClick());
    // The four share buttons pass indexes 0 to 3 to the controller.
    mMoreMenu.findViewById(R.id.reader_menu_more_share_wechat)
        .setOnClickListener(v -> mController.share(0));
    mMoreMenu.findViewById(R.id.reader_menu_more_share_moments)
        .setOnClickListener(v -> mController.share(1));
    mMoreMenu.findViewById(R.id.reader_menu_more_share_qq)
        .setOnClickListener(v -> mController.share(2));
    mMoreMenu.findViewById(R.id.reader_menu_more_share_qzone)
        .setOnClickListener(v -> mController.share(3));
    // Close hides the whole menu rather than returning to the bars.
    mMoreMenu.findViewById(R.id.reader_menu_more_close).setOnClickListener(v -> {
      hide();
      BQLogAgent.onEvent("js_7_5_4");
    });
    mMoreMenu.findViewById(R.id.reader_menu_more_label).setOnClickListener(v -> {
      mController.addLabel();
    });
    mMoreMenu.findViewById(R.id.reader_menu_more_report).setOnClickListener(v -> {
      mController.reportError();
    });
    mMoreMenu.findViewById(R.id.reader_menu_more_detail).setOnClickListener(v -> {
      mController.toDetail();
    });
  }

  /**
   * 初始化默认菜单
   */
  private void initDefaultMenu() {
    // These views come from the reader_menu layout already inflated into this view by init().
    mTopContainer = findViewById(R.id.reader_menu_top_container);
    mBottomContainer = findViewById(R.id.reader_menu_bottom_container);
    // 消费点击事件，不然会触发默认的隐藏菜单
    mTopContainer.setOnClickListener(v -> new ConsumeClick());
    mBottomContainer.setOnClickListener(v -> new ConsumeClick());

    mProgressTextContainer = findViewById(R.id.reader_menu_progress_text_container);
    mProgressText = findViewById(R.id.reader_menu_progress_text);
    mChapterName = findViewById(R.id.reader_menu_progress_text_chapter);
    mSeekBar = findViewById(R.id.reader_menu_page_progress);
    // Starts at the current page progress; refresh keeps it in sync later while the bars are
    // visible.
    mSeekBar.setProgress(PageManager.getInstance().getCurrentPageProgress());
    mSeekBar.setOnSeekBarChangeListener(this);

    // 返回按钮
    findViewById(R.id.reader_menu_back).setOnClickListener(v -> mController.quit());

    // 亮度设置
    findViewById(R.id.reader_menu_brightness).setOnClickListener(v -> {
      // Re-reads the brightness each time the panel opens, since the night mode toggle may have
      // changed it.
      if (mBrightnessSeekBar != null) {
        mBrightnessSeekBar.setProgress(BookConfig.getBrightness());
      }
      showMenu(mBrightnessMenu);
      BQLogAgent.onEvent("js_7_2_8");
      BQLogAgent.onEvent("js_7_10_0");
    });

    findViewById(R.id.reader_menu_download).setOnClickListener(v -> {
      // Limit-free users get a toast instead of the download screen.
      if (isLimitFree()) {
        ToastUtils.show(getContext(), "限免书籍不支持下载");
      } else {
        // In landscape the orientation is switched before the download screen is started.
        if (BookConfig.isScreenLandscape()) {
          mController.onOrientationChange();
        }
        mController.onStartActivity(4);
      }
    });

    findViewById(R.id.reader_menu_more).setOnClickListener(v -> {
      showMenu(mMoreMenu);
      BQLogAgent.onEvent("js_7_2_3");
      BQLogAgent.onEvent("js_7_5_0");
    });

    // Logs the tap even when the panel is then not shown.
    findViewById(R.id.reader_menu_text_setting).setOnClickListener(v -> {
      BQLogAgent.onEvent("js_7_2_11");
      Page page = PageManager.getInstance().getCurrentPage();
      // 页面类型为3时不显示文字设置菜单
      if (page.getPageType() != 3) {
        showMenu(mTextSettingMenuLayout);
        BQLogAgent.onEvent("js_7_12_0");
      }
    });
    findViewById(R.id.reader_menu_index).setOnClickListener(v -> mController.showIndex());

    mNightModeIcon = findViewById(R.id.reader_menu_night_icon);
    mNightModeText = findViewById(R.id.reader_menu_night_text);
    // The button shows the mode it switches to: in night mode it offers day, and otherwise night.
    if (BookConfig.isNightMode()) {
      mNightModeIcon.setImageResource(R.drawable.reader_menu_day);
      mNightModeText.setText("日间");
    } else {
      mNightModeIcon.setImageResource(R.drawable.reader_menu_night);
      mNightModeText.setText("夜间");
    }
    findViewById(R.id.reader_menu_night).setOnClickListener(v -> {
      // Flips night mode, then sets brightness to 35 for night or BookConfig.MAX_BRIGHTNESS for
      // day, saving it before applying it.
      boolean nightMode = !BookConfig.isNightMode();
      BookConfig.setNightMode(nightMode);
      int brightness;
      if (nightMode) {
        mNightModeIcon.setImageResource(R.drawable.reader_menu_day);
        mNightModeText.setText("日间");

        brightness = 35;
        BookConfig.setBrightness(brightness);
      } else {
        mNightModeIcon.setImageResource(R.drawable.reader_menu_night);
        mNightModeText.setText("夜间");

        brightness = BookConfig.MAX_BRIGHTNESS;
        BookConfig.setBrightness(brightness);
      }

      ViewParent parent = getParent();
      // The new brightness is applied right away only when the parent is a ReaderContentView.
      if (parent instanceof ReaderContentView) {
        ReaderContentView contentView = (ReaderContentView) parent;
        contentView.setBrightness(brightness);
      }
      BQLogAgent.onEvent(nightMode ? "js_7_2_9" : "js_7_2_10");
      // 刷新页面
      mController.onConfigChange();
    });
    findViewById(R.id.reader_menu_next_chapter)
        .setOnClickListener(v -> mController.turnToNextChapter());
    findViewById(R.id.reader_menu_previous_chapter)
        .setOnClickListener(v -> mController.turnToPreviousChapter());
  }

  private boolean isLimitFree() {
    return BookManager.getInstance().isLimitFreeUser();
  }

  /**
   * 初始化亮度菜单布局
   */
  private void initBrightnessMenu() {
    // Inflated once; its seek bar is kept in a field so the brightness button can reset it on
    // every open.
    mBrightnessMenu = mInflater.inflate(R.layout.reader_menu_brightness, this, false);

    CheckBox eyeshieldMode = mBrightnessMenu.findViewById(R.id.reader_menu_brightness_checkbox);
    eyeshieldMode.setChecked(BookConfig.isEyeshieldMode());
    // Eye-protection mode is applied to the parent view and saved in the config, and the event
    // value is 0 for on and 1 for off.
    eyeshieldMode.setOnCheckedChangeListener((buttonView, isChecked) -> {
      String value;
      if (isChecked) {
        ReaderContentView parent = (ReaderContentView) getParent();
        parent.setEyeshieldMode(true);
        BookConfig.setEyeshieldMode(true);
        value = "0";
      } else {
        ReaderContentView parent = (ReaderContentView) getParent();
        parent.setEyeshieldMode(false);
        BookConfig.setEyeshieldMode(false);
        value = "1";
      }
      BQLogAgent.onEvent("mj_7_11", value);
    });

    View brightnessProgressTextContainer =
        mBrightnessMenu.findViewById(R.id.reader_menu_brightness_progress_text_container);
    TextView brightnessProgressText =
        mBrightnessMenu.findViewById(R.id.reader_menu_brightness_progress_text);
    mBrightnessSeekBar = mBrightnessMenu.findViewById(R.id.reader_menu_brightness_progress);
    // Restores the saved brightness before the listener is attached, so this setProgress does not
    // trigger the listener.
    int progress = BookConfig.getBrightness();
    mBrightnessSeekBar.setProgress(progress);
    mBrightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
          // 亮度值换算为百分比显示
          int p = (int) (progress * 1f / BookConfig.MAX_BRIGHTNESS * 100);
          brightnessProgressText.setText(getResources().getString(R.string.reader_menu_progress_text, p));
          ReaderContentView parent = (ReaderContentView) getParent();
          // Only previews the brightness on the parent while dragging; it is saved in
          // onStopTrackingTouch.
          parent.setBrightness(progress);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
        int p = (int) (seekBar.getProgress() * 1f / BookConfig.MAX_BRIGHTNESS * 100);
        brightnessProgressText.setText(getResources().getString(R.string.reader_menu_progress_text, p));
        brightnessProgressTextContainer.setVisibility(View.VISIBLE);
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        brightnessProgressTextContainer.setVisibility(View.GONE);
        int seekBarProgress = seekBar.getProgress();
        // Ending the drag at the bar's maximum switches to day mode; any lower value switches to
        // night mode.
        if (seekBarProgress == seekBar.getMax()) {
          BookConfig.setNightMode(false);
        } else {
          BookConfig.setNightMode(true);
        }
        // The value is saved after the mode, and the day/night button is then updated to match.
        BookConfig.setBrightness(seekBarProgress);
        if (BookConfig.isNightMode()) {
          mNightModeIcon.setImageResource(R.drawable.reader_menu_day);
          mNightModeText.setText("日间");
        } else {
          mNightModeIcon.setImageResource(R.drawable.reader_menu_night);
          mNightModeText.setText("夜间");
        }
        BQLogAgent.onEvent("js_7_10_1");
      }
    });
    // 消费点击事件，不然会触发默认的隐藏菜单
    mBrightnessMenu.setOnClickListener(v -> new ConsumeClick());
  }

  /**
   * An empty listener used for the idea of consuming a panel's clicks, so they do not close the
   * menu.
   */
  static class ConsumeClick implements View.OnClickListener {

    @Override
    public void onClick(View v) {
      // do nothing，消费菜单的点击事件，避免默认的点击处理直接隐藏菜单
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Passes the event on unchanged and returns the default result.
    boolean b = super.dispatchTouchEvent(ev);
    return b;
  }

  /**
   * Restores the bars first, so the next open starts from the default menu.
   */
  public void hide() {
    mTopContainer.setVisibility(View.VISIBLE);
    mBottomContainer.setVisibility(View.VISIBLE);
    // Removes each panel, whether or not it is currently added; the setVisibility(GONE) that
    // follows hides the whole view.
    removeViewInLayout(mListenMenu);
    removeViewInLayout(mMoreMenu);
    removeViewInLayout(mTextSettingMenuLayout);
    removeViewInLayout(mTimingMenu);
    removeViewInLayout(mBrightnessMenu);
    removeViewInLayout(mAutoReadMenu);
    removeViewInLayout(mDownloadMenu);
    removeViewInLayout(mFontMenu);
    setVisibility(GONE);
    // The controller is notified last, once the menu is fully hidden.
    mController.onHideMenu();
  }

  /**
   * A panel and the bars are never shown together: opening a panel hides both bars.
   */
  private void showMenu(View menu) {
    mTopContainer.setVisibility(View.GONE);
    mBottomContainer.setVisibility(View.GONE);
    addView(menu);
  }

  /**
   * Swaps panels in place; the bars stay hidden, and the target is forced VISIBLE before it is
   * added.
   */
  private void jumpMenu(View current, View jump) {
    removeViewInLayout(current);
    jump.setVisibility(View.VISIBLE);
    addView(jump);
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Updates the percentage bubble as the thumb moves.
    seekBar.setProgress(progress);
    mProgressText.setText(getResources().getString(R.string.reader_menu_progress_text, progress));
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    PageManager pageManager = PageManager.getInstance();
    int chapterIndex = pageManager.getCurrentChapterIndex();
    // The bubble names the chapter at the current page.
    ChapterListDataResult.ChapterInfo chapterInfo = BookManager.getInstance().getChapterInfo(chapterIndex);

    mChapterName.setText(chapterInfo.name);
    int progress = pageManager.getCurrentPageProgress();
    // Resets the thumb to the current page progress when the drag starts.
    seekBar.setProgress(progress);
    mProgressText.setText(getResources().getString(R.string.reader_menu_progress_text, progress));
    mProgressTextContainer.setVisibility(View.VISIBLE);
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    mProgressTextContainer.setVisibility(View.GONE);
    // 触发跳转进度
    mController.turnToProgress(seekBar.getProgress() / 100.0);

    BQLogAgent.onEvent("js_7_2_6");
  }

  @Override
  public void onSelected(FontManager.FontInfo fontInfo) {
    // The font is saved and the page refreshed before the file is test-loaded for the label. On a
    // load failure the config is reset to the system font and the page is refreshed again.
    BookConfig.setFont(fontInfo.getName());
    mController.onConfigChange();

    TextView fontSetting =
        mTextSettingMenuLayout.findViewById(R.id.reader_menu_text_font_setting);
    // The label font and text change only when a custom font file exists and loads.
    if (!fontInfo.isSystem() && fontInfo.isExist()) {
      // 字体文件可能无法加载，作个异常捕获
      if (fontSetting != null) {
        try {
          fontSetting.setTypeface(Typeface.createFromFile(fontInfo.getPath()));
          fontSetting.setText(fontInfo.getName());
        } catch (Exception e) {
          BookConfig.setFont("系统默认");
          mController.onConfigChange();
          ToastUtils.show(getContext(), "字体加载失败");
        }
      }
    }
    // Picking the system font puts back the generic label text.
    if (fontInfo.isSystem()) {
      fontSetting.setText("字体设置");
    }
  }

  @Override
  public void setVisibility(int visibility) {
    // Each time the menu is shown, the text panel is rebuilt for the current orientation before
    // the view becomes visible.
    if (visibility == VISIBLE) {
      setMenuViewLayout();
    }
    super.setVisibility(visibility);
  }

  private void setMenuViewLayout() {
    // Landscape uses a separate layout for the text panel.
    if (BookConfig.isScreenLandscape()) {
      initTextMenu(R.layout.reader_menu_text_layout_lan);
    } else {
      initTextMenu(R.layout.reader_menu_text_layout);
    }
  }

  /**
   * Adds the auto-read panel with the bars hidden before making the menu visible.
   */
  public void showAutoReadMenu() {
    showMenu(mAutoReadMenu);
    setVisibility(VISIBLE);
  }

  public void refresh() {
    // The bar is updated only while the default bars are showing, not while a panel is open.
    if (mBottomContainer.getVisibility() == View.VISIBLE) {
      // 刷新seekBar
      int progress = PageManager.getInstance().getCurrentPageProgress();
      mSeekBar.setProgress(progress);
    }
  }
}
