package com.evrovan.reader.doggy.ui.fragment;

import static com.evrovan.reader.doggy.ScreenTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.evrovan.booklib.Consts;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.booklib.db.model.ShelfBookJson;
import com.evrovan.booklib.net.Api;
import com.evrovan.reader.book.view.OpenBookAnimationActivity;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.RunningApp;
import com.evrovan.reader.doggy.config.ApiConst;
import com.evrovan.reader.doggy.config.sp.SpApp;
import com.evrovan.reader.doggy.config.sp.SpUser;
import com.evrovan.reader.doggy.module.transcode.NovelTransCodeActivity;
import com.evrovan.reader.doggy.ui.activity.CategoryActivity;
import com.evrovan.reader.doggy.ui.activity.MainActivity;
import com.evrovan.reader.doggy.ui.activity.StoreBookDetailActivity;
import com.evrovan.reader.doggy.ui.activity.local.LocalBookImportActivity;
import com.evrovan.reader.doggy.ui.activity.setting.FeedbackActivity;
import com.google.gson.Gson;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The shelf tab's jobs on the app's database and the stand-in server. Most start from the same
 * shelf: 青云剑歌 pinned, 江河纪行 read last, and the folder 文件夹1 with 墨川短篇集 and 雨巷花开.
 */
public class ShelfFragmentTest extends RunningApp {

    private MainActivity main;
    private ShelfFragment shelf;

    private static Book book(String bkey, String name, long lastRead) {
        Book b = new Book();
        b.setBookId(bkey);
        b.setName(name);
        b.setLoc("4");
        b.setDisplayStatus("add");
        b.setLastReadTime(lastRead);
        BookRepository.getInstance().saveBook(b);
        return b;
    }

    /**
     * A boy reader's shelf, saved before 江河纪行 came and with ids of books no longer there: one in
     * the folder, one alone in another folder.
     */
    private void openShelf() throws Exception {
        SpUser.setGender(SpUser.BOY);
        book("b1001", "青云剑歌", 1000);
        book("b1002", "雨巷花开", 500);
        book("b1003", "江河纪行", 3000);
        book("b1004", "墨川短篇集", 2000);
        BookRepository.getInstance().saveShelfJson(Arrays.asList(new ShelfBookJson("b1001", true),
                new ShelfBookJson("文件夹1", Arrays.asList("b1002", "b1004", "gone"), false),
                new ShelfBookJson("空", Arrays.asList("gone"), false)));
        main = launchToMain();
        shelf = tab(main, ShelfFragment.class);
        waitUntil(() -> !names().isEmpty());
    }

    private RecyclerView grid() {
        return shelf.getView().findViewById(R.id.rv_shelf);
    }

    /** The names the shelf's cells show, in grid order. */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid().getChildCount(); i++) {
            TextView name = grid().getChildAt(i).findViewById(R.id.book_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** The grid cell of the book or folder. */
    private View cell(String name) {
        for (int i = 0; i < grid().getChildCount(); i++) {
            TextView text = grid().getChildAt(i).findViewById(R.id.book_name);
            if (text != null && name.contentEquals(text.getText())) {
                return grid().getChildAt(i);
            }
        }
        throw new AssertionError(name + " not in " + names());
    }

    /** The shelf order saved beside the database: pinned entries marked *, folders with their books. */
    private static String saved() {
        List<String> out = new ArrayList<>();
        for (ShelfBookJson e : BookRepository.getInstance().getShelfJson()) {
            out.add((e.isDir() ? e.getName() + e.getBookIds() : e.getBookId()) + (e.isTop() ? "*" : ""));
        }
        return out.toString();
    }

    private static void tap(View root, int id) throws Exception {
        root.findViewById(id).performClick();
        step();
    }

    private void tapCell(String name) throws Exception {
        cell(name).performClick();
        step();
    }

    /** Long-presses the book and taps the console's action. */
    private void console(String name, int action) throws Exception {
        cell(name).performLongClick();
        step();
        tap(topWindow(), action);
    }

    /** The folder dialog's book of the name (folder mode) or target of the name (move mode). */
    private static View dialogItem(String name) {
        GridView items = topWindow().findViewById(R.id.gv_shelf_rv_group);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (name.contentEquals(((TextView) items.getChildAt(i).findViewById(R.id.book_name)).getText())) {
                return items.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not in " + texts(items));
    }

    private static void moveTo(String target) throws Exception {
        GridView items = topWindow().findViewById(R.id.gv_shelf_rv_group);
        View item = dialogItem(target);
        items.performItemClick(item, items.indexOfChild(item), 0);
        step();
    }

    /** The user pulls the grid down and lets go: the pull's refresh listener runs. */
    private void pullDown() throws Exception {
        SwipeRefreshLayout.OnRefreshListener listener =
                ReflectionHelpers.getField(shelf.getView().findViewById(R.id.refresh_shelf), "mListener");
        listener.onRefresh();
        step();
    }

    @Test
    public void listsPinnedFirstThenLastReadAndKeepsTheFolderFileInStepWithTheDatabase() throws Exception {
        openShelf();
        assertEquals(Arrays.asList("青云剑歌", "江河纪行", "文件夹1"), names());
        // the folder shows its books, read last first; ids without a book and the emptied folder are gone
        assertTrue(texts(cell("文件夹1")).containsAll(Arrays.asList("墨川短篇集", "雨巷花开")));
        assertEquals("[b1001*, b1003, 文件夹1[b1004, b1002]]", saved());
    }

    @Test
    public void tappingABookOpensTheReaderAndAWebBookItsTranscodePage() throws Exception {
        Book web = book("novel-1", "山居笔记", 4000);
        web.setLoc("0");
        web.setLocalBookMD5("md-1");
        BookRepository.getInstance().saveBook(web);
        openShelf();

        cell("江河纪行").performClick();
        Intent reader = nextStarted();
        assertEquals(OpenBookAnimationActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("b1003", new Gson().fromJson(reader.getStringExtra("book"), Book.class).getBookId());
        cell("山居笔记").performClick();
        Intent transcode = nextStarted();
        assertEquals(NovelTransCodeActivity.class.getName(), transcode.getComponent().getClassName());
        assertEquals(1, transcode.getIntExtra("from", 0));
        assertEquals("novel-1", ((Book) transcode.getParcelableExtra("book_info")).getBookId());
    }

    @Test
    public void folderIsRenamedAndItsBooksSelectedAndDeletedInEditMode() throws Exception {
        openShelf();
        tapCell("文件夹1");
        tap(topWindow(), R.id.tv_group_name);
        EditText name = topWindow().findViewById(R.id.et_group_name);
        name.setText("常读");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        step();
        assertEquals("[b1001*, b1003, 常读[b1004, b1002]]", saved());
        topWindow().findViewById(R.id.rl_group_background).performClick();
        step();
        waitUntil(() -> names().contains("常读"));

        tap(shelf.getView(), R.id.menu_more_iv);
        tap(topWindow(), R.id.shelf_edit_tv);
        tapCell("常读");
        View dialog = topWindow();
        dialogItem("雨巷花开").performClick();
        step();
        assertEquals(String.format(main.getString(R.string.shelf_delete_text), 1),
                ((TextView) dialog.findViewById(R.id.delete_btn_in_dialog)).getText().toString());
        tap(dialog, R.id.delete_btn_in_dialog);
        assertFalse(BookRepository.getInstance().isBookOnShelf("b1002"));
        assertEquals("[b1001*, b1003, 常读[b1004]]", saved());
        waitUntil(() -> topWindow().findViewById(R.id.delete_btn) != null);
    }

    @Test
    public void consoleOpensTheDetailOfAStoreBookAndPinsIt() throws Exception {
        openShelf();
        console("江河纪行", R.id.ll_console_ding);
        assertEquals("[b1003*, b1001*, 文件夹1[b1004, b1002]]", saved());
        waitUntil(() -> names().equals(Arrays.asList("江河纪行", "青云剑歌", "文件夹1")));

        console("江河纪行", R.id.rl_book_detail);
        Activity detail = runUntil(StoreBookDetailActivity.class.getName(), 10000);
        assertEquals("b1003", detail.getIntent().getStringExtra("bkey"));
    }

    @Test
    public void consoleDeletesOneBookAndMovesAnotherIntoAFolder() throws Exception {
        openShelf();
        // a move given up leaves nothing for the next action to take along
        console("江河纪行", R.id.ll_console_move);
        tap(topWindow(), R.id.tv_shelf_dialog_select_cancel);
        console("青云剑歌", R.id.ll_console_del);
        assertFalse(BookRepository.getInstance().isBookOnShelf("b1001"));
        assertTrue(BookRepository.getInstance().isBookOnShelf("b1003"));
        waitUntil(() -> !names().contains("青云剑歌"));

        console("江河纪行", R.id.ll_console_move);
        moveTo("文件夹1");
        assertEquals("[文件夹1[b1004, b1002, b1003]]", saved());
        waitUntil(() -> names().equals(Arrays.asList("文件夹1")));
    }

    @Test
    public void consoleEditStartsEditModeWithTheBookSelected() throws Exception {
        openShelf();
        console("江河纪行", R.id.ll_console_edit);
        waitUntil(() -> cell("江河纪行").findViewById(R.id.iv_book_select).isSelected());
        assertFalse(cell("青云剑歌").findViewById(R.id.iv_book_select).isSelected());
        assertEquals(View.VISIBLE, shelf.getView().findViewById(R.id.complete_edit_shelf_book).getVisibility());
    }

    @Test
    public void shareFromTheConsoleReportsTheMissingApp() throws Exception {
        openShelf();
        console("江河纪行", R.id.ll_console_share);
        tap(topWindow(), R.id.rl_share_to_qq);
        waitUntil(() -> "未安装QQ".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> !popupTexts().contains(main.getString(R.string.share_qq)));

        console("江河纪行", R.id.ll_console_share);
        tap(topWindow(), R.id.rl_share_to_wx);
        waitUntil(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void editModeSelectsAllAndDeletes() throws Exception {
        openShelf();
        tap(shelf.getView(), R.id.menu_more_iv);
        tap(topWindow(), R.id.shelf_edit_tv);
        TextView selectAll = shelf.getView().findViewById(R.id.select_all_btn);
        tap(shelf.getView(), R.id.select_all_btn);
        assertEquals("取消全选", selectAll.getText().toString());
        // the books in the folder count too
        assertEquals(String.format(main.getString(R.string.shelf_delete_text), 4),
                ((TextView) topWindow().findViewById(R.id.delete_btn)).getText().toString());
        tap(shelf.getView(), R.id.select_all_btn);
        assertEquals("全选", selectAll.getText().toString());

        tapCell("青云剑歌");
        tapCell("江河纪行");
        tapCell("江河纪行");
        waitUntil(() -> topWindow().findViewById(R.id.delete_btn) != null);
        tap(topWindow(), R.id.delete_btn);
        assertFalse(BookRepository.getInstance().isBookOnShelf("b1001"));
        assertTrue(BookRepository.getInstance().isBookOnShelf("b1003"));
        waitUntil(() -> names().equals(Arrays.asList("江河纪行", "文件夹1")) && topWindow().findViewById(R.id.delete_btn) != null);
        // back leaves edit mode before it counts towards leaving the app
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(View.GONE, shelf.getView().findViewById(R.id.complete_edit_shelf_book).getVisibility());
    }

    @Test
    public void editModeMovesBooksToTheShelfToAFolderAndToANewFolder() throws Exception {
        openShelf();
        tap(shelf.getView(), R.id.menu_more_iv);
        tap(topWindow(), R.id.shelf_edit_tv);
        tapCell("文件夹1");
        dialogItem("雨巷花开").performClick();
        step();
        tap(topWindow(), R.id.move_btn_in_dialog);
        moveTo("书架");
        assertEquals("[b1001*, b1003, 文件夹1[b1004], b1002]", saved());

        waitUntil(() -> names().contains("雨巷花开") && topWindow().findViewById(R.id.move_btn) != null);
        tapCell("青云剑歌");
        tap(topWindow(), R.id.move_btn);
        moveTo("文件夹1");
        assertEquals("[b1003, 文件夹1[b1004, b1001], b1002]", saved());

        waitUntil(() -> !names().contains("青云剑歌") && topWindow().findViewById(R.id.move_btn) != null);
        tapCell("江河纪行");
        tapCell("雨巷花开");
        tap(topWindow(), R.id.move_btn);
        moveTo("创建新文件夹");
        // the first free name is offered
        assertEquals("文件夹2", ((EditText) topWindow().findViewById(R.id.edit_dir_name)).getText().toString());
        tap(topWindow(), R.id.confirm_ok);
        assertEquals("[文件夹2[b1003, b1002], 文件夹1[b1004, b1001]]", saved());
        waitUntil(() -> names().equals(Arrays.asList("文件夹2", "文件夹1")) && topWindow().findViewById(R.id.move_btn) != null);
    }

    @Test
    public void menuOpensTheImportAndTheFeedbackScreens() throws Exception {
        openShelf();
        tap(shelf.getView(), R.id.menu_more_iv);
        tap(topWindow(), R.id.shelf_import_local_book_tv);
        runUntil(LocalBookImportActivity.class.getName(), 10000);
        tap(shelf.getView(), R.id.menu_more_iv);
        tap(topWindow(), R.id.shelf_feedback_tv);
        runUntil(FeedbackActivity.class.getName(), 10000);
    }

    @Test
    public void pullingDownShowsNewBooksWithTheirNewChapterMarks() throws Exception {
        SpUser.setGender(SpUser.BOY);
        book("b1001", "青云剑歌", 1000);
        main = launchToMain();
        shelf = tab(main, ShelfFragment.class);
        waitUntil(() -> names().equals(Arrays.asList("青云剑歌")));
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        pullDown();
        assertEquals(main.getString(R.string.no_net_text), ShadowToast.getTextOfLatestToast());

        shadowOf(network).setActiveNetworkInfo(online);
        // a book put on the shelf by another screen
        book("b1003", "江河纪行", 3000);
        pullDown();
        waitUntil(() -> names().contains("江河纪行")
                && cell("江河纪行").findViewById(R.id.iv_book_update).getVisibility() == View.VISIBLE);
    }

    @Test
    public void presetBooksOfTheReadersGenderComeOnTheShelf() throws Exception {
        waitUntil(() -> !SpApp.getInnerBookBoy().isEmpty());
        SpUser.setGender(SpUser.BOY);
        main = launchToMain();
        shelf = tab(main, ShelfFragment.class);
        waitUntil(() -> names().equals(Arrays.asList("青云剑歌")));
        assertEquals(Consts.BOOK_ADD_FROM_INNER, BookRepository.getInstance().getBookById("b1001").getAddFrom());
        assertNull(BookRepository.getInstance().getBookById("b1002"));

        // a preset book taken off the shelf is only hidden, so that it isn't added again
        console("青云剑歌", R.id.ll_console_del);
        assertEquals("browse", BookRepository.getInstance().getBookById("b1001").getDisplayStatus());
    }

    @Test
    public void headerShowsTheWeeksReadingTimeAndOpensRollingRecommendations() throws Exception {
        signIn();
        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        Api.getBookService().reportReadTime("{\"data\":[{\"userid\":\"" + USER + "\",\"date\":\"" + today
                + "\",\"duration\":\"3725\"}]}").blockingFirst();
        openShelf();
        View header = shelf.getView();
        waitUntil(() -> "1".contentEquals(((TextView) header.findViewById(R.id.shelf_header_hey)).getText())
                && "2".contentEquals(((TextView) header.findViewById(R.id.shelf_header_minutes)).getText()));

        waitUntil(() -> texts(header).stream().anyMatch(t -> t.startsWith("《")));
        tap(header, R.id.recommend_title);
        Activity detail = runUntil(StoreBookDetailActivity.class.getName(), 10000);
        assertTrue(detail.getIntent().getStringExtra("bkey").startsWith("b100"));
        tap(header, R.id.header_layout);
        Activity gift = runUntil(CategoryActivity.class.getName(), 10000);
        assertEquals(ApiConst.READ_TIME_PAGE, gift.getIntent().getStringExtra("url"));
    }

    @Test
    public void emptyShelfRecommendsBooksToRead() throws Exception {
        SpUser.setGender(SpUser.BOY);
        // the reader took the preset book off the shelf before: it stays off
        Book preset = book("b1001", "青云剑歌", 0);
        preset.setAddFrom(Consts.BOOK_ADD_FROM_INNER);
        BookRepository.getInstance().hideBook(preset);
        main = launchToMain();
        shelf = tab(main, ShelfFragment.class);
        TextView left = shelf.getView().findViewById(R.id.tv_empty_recommend_left);
        waitUntil(() -> left.isShown() && left.getText().length() > 0);
        assertTrue(names().isEmpty());

        shelf.getView().findViewById(R.id.iv_empty_recommend_left).performClick();
        Intent reader = nextStarted();
        assertEquals(OpenBookAnimationActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(left.getText().toString(), new Gson().fromJson(reader.getStringExtra("book"), Book.class).getName());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void atMostSixEntriesArePinned() throws Exception {
        SpUser.setGender(SpUser.BOY);
        List<ShelfBookJson> order = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            book("b200" + i, "书" + i, i);
            order.add(new ShelfBookJson("b200" + i, i < 7));
        }
        book("b1001", "青云剑歌", 0);
        BookRepository.getInstance().saveShelfJson(order);
        main = launchToMain();
        shelf = tab(main, ShelfFragment.class);
        waitUntil(() -> names().size() == 8);

        console("书7", R.id.ll_console_ding);
        assertFalse(saved().contains("b2007*"));
        console("书1", R.id.ll_console_ding);
        console("书7", R.id.ll_console_ding);
        assertEquals("[b2007*, b2006*, b2005*, b2004*, b2003*, b2002*, b2001, b1001]", saved());
    }

    @Test
    public void movingIntoAFolderWhoseBooksAreAllSelectedKeepsTheFolder() throws Exception {
        openShelf();
        tap(shelf.getView(), R.id.menu_more_iv);
        tap(topWindow(), R.id.shelf_edit_tv);
        tapCell("文件夹1");
        tap(topWindow(), R.id.tv_shelf_dialog_select_all);
        tap(topWindow(), R.id.rl_group_background);
        tapCell("青云剑歌");
        waitUntil(() -> topWindow().findViewById(R.id.move_btn) != null);
        tap(topWindow(), R.id.move_btn);
        moveTo("文件夹1");
        assertEquals("[b1003, 文件夹1[b1004, b1002, b1001]]", saved());
        waitUntil(() -> names().equals(Arrays.asList("江河纪行", "文件夹1")) && topWindow().findViewById(R.id.move_btn) != null);
    }
}
