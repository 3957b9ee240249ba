/*
 * Lists the files saved under the app's folder in public Downloads and lets the user search, sort,
 * open, share, rename and delete them. On start, a background query over the MediaStore fills
 * fileDataList, and the main thread then builds the RecyclerView adapter on it and toggles the
 * empty-state view. Search swaps the adapter's list for a filtered one and sets isSearch. While
 * isSearch is set, edits from the viewer result, rename and delete are applied to both
 * fileDataList and the adapter's list. The three dialogs are created once in initMethod and
 * reused, so their isShowing checks stop a second copy from opening.
 */
package com.ixlevex.pdfconverter.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixlevex.pdfconverter.R;
import com.ixlevex.pdfconverter.adapter.FilesAdapter;
import com.ixlevex.pdfconverter.baseClass.BaseActivity;
import com.ixlevex.pdfconverter.databinding.ActivitySavedBinding;
import com.ixlevex.pdfconverter.databinding.DialogDeleteBinding;
import com.ixlevex.pdfconverter.databinding.DialogRenameBinding;
import com.ixlevex.pdfconverter.databinding.DialogSortBinding;
import com.ixlevex.pdfconverter.model.FileData;
import com.ixlevex.pdfconverter.utils.Ad_Global;
import com.ixlevex.pdfconverter.utils.AppConstant;
import com.ixlevex.pdfconverter.utils.Constant;
import com.ixlevex.pdfconverter.utils.RecyclerClick;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SavedActivity extends BaseActivity implements View.OnClickListener, RecyclerClick {

    ActivitySavedBinding binding;
    /**
     * Full, unfiltered list of files found by getData; search filters read from it and sorting
     * reorders it in place.
     */
    List<FileData> fileDataList;
    FilesAdapter adapter;
    /**
     * Set while the search box holds non-blank text, so the adapter's list is a filtered subset
     * and fileDataList must be edited separately.
     */
    boolean isSearch = false;
    Menu menus;
    SearchView searchView;
    MenuItem item;
    Dialog dialog, renameDialog, deleteDialog;
    DialogSortBinding sortBinding;
    /**
     * Sort direction used by all three comparators: 1 means ascending, any other value descending;
     * default 2 pairs with type 3 to describe the newest-first order the query already returns.
     */
    int dscType = 2;
    /**
     * Sort key chosen in the sort dialog: 1 is size, 2 is name, any other value date.
     */
    int type = 3;
    DialogRenameBinding renameBinding;
    DialogDeleteBinding deleteBinding;
    /**
     * Detached copy of the entry being renamed or deleted, filled by getOldModel and then looked
     * up in both lists with indexOf.
     */
    FileData oldModel;
    String path;

    @Override
    public void setBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_saved);
    }

    @Override
    public void setToolBar() {
        setSupportActionBar(binding.toolBar);
    }

    /**
     * The dialogs must exist before clicks or menu items can call isShowing on them, so they are
     * created here before the data load starts.
     */
    @Override
    public void initMethod() {
        Ad_Global.loadBannerAd(this, binding.frmMainBannerView,binding.frmShimmer, binding.bannerView);
        dialog = new Dialog(this);
        renameDialog = new Dialog(this);
        deleteDialog = new Dialog(this);
        clicks();
        openDisposal();
    }

    /**
     * The list is replaced with an empty one before loading, and the folder is created first so
     * the query has a real path to match.
     */
    private void openDisposal() {
        fileDataList = new ArrayList<>();
        checkFolderAvailableOrNot();

        showProgressBar();
        // getData runs on an io thread and only adds to fileDataList; the callable's false result
        // is ignored and serves just to emit one item, so the main-thread callback runs once the
        // list is complete.
        disposable.add(Observable.fromCallable(() -> {
            getData();
            return false;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    hideProgressBar();
                    setAdapter();
                    checkSize();
                }));

    }

    private void checkFolderAvailableOrNot(){
        // mkdirs creates any missing parent folders as well; its result is not checked, so a
        // failure shows up only as an empty list.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + Constant.FOLDER_NAME;
        File file = new File(path);
        if (!file.exists()){
            file.mkdirs();
        }
    }

    private void checkSize() {
        if (fileDataList.size() > 0 ){
            binding.recycler.setVisibility(View.VISIBLE);
            binding.linNoData.setVisibility(View.GONE);
        }else {
            binding.recycler.setVisibility(View.GONE);
            binding.linNoData.setVisibility(View.VISIBLE);
        }
    }

    private void setAdapter() {

        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        binding.recycler.setHasFixedSize(true);
        adapter = new FilesAdapter(this, fileDataList, 3, this);
        binding.recycler.setAdapter(adapter);

    }

    /**
     * Recursively enables or disables the view and every descendant, which is how the progress
     * state blocks touches on the whole container.
     */
    private void setViewInteract(View v, boolean enable) {
        v.setEnabled(enable);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                setViewInteract(((ViewGroup) v).getChildAt(i), enable);
        }
    }

    private void showProgressBar() {
        setViewInteract(binding.rlContainer, false);
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        setViewInteract(binding.rlContainer, true);
        binding.progressBar.setVisibility(View.GONE);
    }


    /**
     * Reads path, name, modified time and size for every external MediaStore file whose path
     * contains the app folder, and adds each usable row to fileDataList.
     */
    private void getData() {

        String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE};
        path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + Constant.FOLDER_NAME;
        String selection = MediaStore.Files.FileColumns.DATA + " like ? ";
        // The pattern has % on both sides, so files in subfolders of the app folder, or any path
        // that merely contains it, also match.
        String[] selectionArgs = new String[]{"%" + path + "%"};

        // Rows come back newest first, which is why the list needs no initial sort to match the
        // default date/descending choice.
        Cursor cr = getApplicationContext().getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, selection, selectionArgs, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
        if ((cr != null) && (cr.getCount() > 0)) {
            if (cr.moveToFirst()) {
                do {
                    long size = cr.getLong(cr.getColumnIndex(MediaStore.MediaColumns.SIZE));
                    String fn = cr.getString(cr.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                    File file = new File(fn);
                    long dt = cr.getLong(cr.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED));
                    // The name is the text after the last slash; for a path ending in
                    // "/Docs/a.pdf" it is "a.pdf".
                    String name = fn.substring(fn.lastIndexOf("/") + 1);
                    // DATE_MODIFIED is in seconds and is scaled to milliseconds, so 1000 becomes
                    // 1,000,000.
                    FileData model = new FileData(fn, name, dt * 1000L, size);
                    // Rows with a size of zero, or whose file no longer exists on disk, are
                    // skipped even though the index still lists them.
                    if (size > 0) {
                        if (file.exists()) {
                            fileDataList.add(model);
                        }
                    }
                } while (cr.moveToNext());
            }
        }
        // Closed whether or not rows were read; a null cursor just leaves the list empty.
        if (cr != null) cr.close();
    }


    private void clicks() {

        binding.cardBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.cardBack:
                onBackPressed();
                break;

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.filter_menu, menu);
        menus = menu;
        item = menus.findItem(R.id.search);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()){

            case R.id.search:
                SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
                // The SearchView is the search item's action view; setIconified(false) opens its
                // text field at once, and the listeners are attached again on each selection.
                searchView = (SearchView) menus.findItem(R.id.search).getActionView();

                searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

                item.expandActionView();
                searchView.setIconified(false);

                search(searchView);
                break;

            case R.id.sort:
                // The sort dialog is reused, so a second tap while it is showing is ignored.
                if (!dialog.isShowing()){
                    openSortDialog();
                }
                break;

        }

        // Both handled cases still fall through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    private void search(SearchView searchView) {

        SearchView.SearchAutoComplete searchAutoComplete = searchView.findViewById(androidx.appcompat.R.id.search_src_text);

        searchAutoComplete.setHint("Search here");
        searchAutoComplete.setHintTextColor(getResources().getColor(R.color.icontint));
        searchAutoComplete.setTextColor(getResources().getColor(R.color.icontint));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // A blank or whitespace-only query restores the full list and leaves search mode.
                if (newText.trim().isEmpty()) {
                    adapter.setFilterList(fileDataList);
                    isSearch = false;
                } else {
                    isSearch = true;
                    // The query is lowercased here and names are lowercased in the filter, so the
                    // match ignores case: "Rep" becomes "rep" and matches "Report.pdf".
                    search(newText.toLowerCase());
                }

                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                isSearch = false;
                return false;
            }
        });

    }

    public void search(String text) {
        // Builds a new list on each keystroke from the full list, so filters never narrow an
        // earlier filtered result.
        List<FileData> filterModel = new ArrayList<>();
        for (FileData model : fileDataList) {
            if (model.getName().toLowerCase().contains(text)) {
                filterModel.add(model);
            }
        }
        adapter.setFilterList(filterModel);

    }

    @Override
    public void onItemClick(int pos, View view) {

        openMenu(pos, view);

    }

    @Override
    public void clickRecyclerPos(int pos) {

        sendDataToView(pos);

    }

    /**
     * Opens the viewer with the entry at pos in the adapter's current list, filtered or not, and
     * handles a delete reported back by the viewer.
     */
    private void sendDataToView(int pos) {

        Intent intent = new Intent(this, PdfViewerActivity.class);
        intent.putExtra("model", adapter.getList().get(pos));

        activityLauncher.launch(intent, result -> {

            if (result.getResultCode() == Activity.RESULT_OK) {

                Intent data = result.getData();
                if (data != null) {
                    boolean isDelete = data.getBooleanExtra("isDelete", false);
                    if (isDelete){
                        FileData fileData = data.getParcelableExtra("model");
                        // When filtered, the entry must also leave the full list, or it would come
                        // back when the search is cleared.
                        if (isSearch){
                            int indexOfFileDataList = fileDataList.indexOf(fileData);
                            if (indexOfFileDataList != -1){
                                fileDataList.remove(indexOfFileDataList);
                            }
                        }
                        // The position is looked up again instead of using pos, since the list may
                        // have changed while the viewer was open.
                        int index = adapter.getList().indexOf(fileData);
                        if (index != -1){
                            adapter.getList().remove(index);
                            adapter.notifyItemRemoved(index);
                        }
                        checkSize();
                    }
                }

            }

        });

    }


    private void openSortDialog() {

        // A fresh binding is inflated each time, so the listeners below are bound to the new views
        // and the radio icons are reset from the saved type and dscType.
        sortBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_sort,
                null, false);
        dialog.setContentView(sortBinding.getRoot());
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();


        if (type == 1) {

            checkImages(sortBinding.imgSize, sortBinding.imgName, sortBinding.imgDate);
        } else if (type == 2) {
            checkImages(sortBinding.imgName, sortBinding.imgSize, sortBinding.imgDate);
        } else {
            checkImages(sortBinding.imgDate, sortBinding.imgSize, sortBinding.imgName);
        }


        if (dscType == 1) {
            checkAscDsc(sortBinding.imgAsc, sortBinding.imgDsc);
        } else {
            checkAscDsc(sortBinding.imgDsc, sortBinding.imgAsc);
        }

        sortBinding.linSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only records the choice and updates icons; nothing is sorted until OK.
                type = 1;
                checkImages(sortBinding.imgSize, sortBinding.imgName, sortBinding.imgDate);
            }
        });

        sortBinding.linName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 2;
                checkImages(sortBinding.imgName, sortBinding.imgSize, sortBinding.imgDate);
            }
        });

        sortBinding.linDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 3;
                checkImages(sortBinding.imgDate, sortBinding.imgSize, sortBinding.imgName);
            }
        });

        sortBinding.linAsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dscType = 1;
                checkAscDsc(sortBinding.imgAsc, sortBinding.imgDsc);
            }
        });

        sortBinding.linDsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dscType = 2;
                checkAscDsc(sortBinding.imgDsc, sortBinding.imgAsc);
            }
        });

        sortBinding.cardOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Sorting reorders fileDataList in place, and notifyDataSetChanged redraws
                // whatever list the adapter holds.
                if (type == 1) {
                    sortBySize();
                } else if (type == 2) {
                    sortByName();
                } else {
                    sortByDate();
                }

                adapter.notifyDataSetChanged();

            }
        });

        sortBinding.cardClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    private void checkImages(ImageView img1, ImageView img2, ImageView img3) {
        img1.setImageResource(R.drawable.radio_on);
        img2.setImageResource(R.drawable.radio_off);
        img3.setImageResource(R.drawable.radio_off);
    }

    private void checkAscDsc(ImageView img1, ImageView img2) {
        img1.setImageResource(R.drawable.radio_on);
        img2.setImageResource(R.drawable.radio_off);
    }

    private void sortBySize() {

        // The comparator reads dscType at compare time, so the direction chosen in the dialog
        // applies.
        Collections.sort(fileDataList, new Comparator<FileData>() {
            @Override
            public int compare(FileData o1, FileData o2) {

                if (dscType == 1) {
                    return Long.compare(o1.getSize(), o2.getSize());
                } else {
                    return Long.compare(o2.getSize(), o1.getSize());
                }
            }
        });

    }

    private void sortByDate() {

        Collections.sort(fileDataList, new Comparator<FileData>() {
            @Override
            public int compare(FileData o1, FileData o2) {
                if (dscType == 1) {
                    return Long.compare(o1.getDateTime(), o2.getDateTime());
                } else {
                    return Long.compare(o2.getDateTime(), o1.getDateTime());
                }
            }
        });

    }

    private void sortByName() {

        // String.compareTo orders by character code and is case-sensitive, so ascending puts
        // "Zeta" before "alpha".
        Collections.sort(fileDataList, new Comparator<FileData>() {
            @Override
            public int compare(FileData o1, FileData o2) {

                if (dscType == 1) {
                    return o1.getName().compareTo(o2.getName());
                } else {
                    return o2.getName().compareTo(o1.getName());
                }
            }
        });

    }

    private void openMenu(int pos, View view) {

        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(@NonNull MenuItem menuItem) {

                switch (menuItem.getItemId()) {

                    case R.id.openFile:
                        sendData(pos);
                        break;

                    case R.id.share:

                        // The file is shared through a FileProvider whose authority is the package
                        // name plus ".provider", with a wildcard type so any receiving app is
                        // offered.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        Uri uri = FileProvider.getUriForFile(SavedActivity.this, getPackageName() + ".provider", new File(adapter.getList().get(pos).getPath()));
                        intent.setType("*/*");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        startActivity(Intent.createChooser(intent, "Share using"));
                        break;

                    case R.id.rename:
                        if (!renameDialog.isShowing()) {
                            openRenameDialog(pos);
                        }
                        break;

                    case R.id.delete:
                        if (!deleteDialog.isShowing()) {
                            openDeleteDialog(pos);
                        }
                        break;

                }

                // Returns false for every item, including the handled ones.
                return false;
            }
        });

        // MenuPopupHelper needs the popup's menu as a MenuBuilder and the anchor view.
        MenuPopupHelper menuHelper = new MenuPopupHelper(this, (MenuBuilder) popupMenu.getMenu(), view);
        // Popup menus hide item icons by default. This helper forces them to show, and it alone
        // shows the menu.
        menuHelper.setForceShowIcon(true);
        menuHelper.show();

    }

    void sendData(int pos) {
        sendDataToView(pos);
    }


    private void openRenameDialog(int pos) {

        renameBinding = DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.dialog_rename, null, false);
        renameDialog.setContentView(renameBinding.getRoot());
        renameDialog.setCancelable(true);
        renameDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        renameDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        renameDialog.show();

        // The field starts with the full name, extension included; renameFile strips it again if
        // it is left on.
        renameBinding.etName.setText(adapter.getList().get(pos).getName());


        renameBinding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                renameDialog.dismiss();
            }
        });

        renameBinding.ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                renameDialog.dismiss();

                renameFile(pos);

            }
        });

    }


    private void renameFile(int pos) {

        try {

            // indexOf resolves pos to the first element equal to the one at pos, and that index is
            // used from here on.
            int position = adapter.getList().indexOf(adapter.getList().get(pos));
            getOldModel(position);

            File file = new File(adapter.getList().get(position).getPath());
            // The extension keeps its dot, so "a.pdf" gives ".pdf"; a name with no dot makes
            // substring throw, and the catch below logs it with no rename.
            String ext = file.getName().substring(file.getName().lastIndexOf("."));

            String renameName = renameBinding.etName.getText().toString();

            // Strip the extension if the user typed it, it is appended again below
            if (renameName.endsWith(ext)) {
                // Typing "b.pdf" becomes "b", and typing "b" stays "b"; both end up as "b.pdf".
                renameName = renameName.substring(0, renameName.lastIndexOf("."));
            }


            // An empty name, or one equal to the current name ignoring case, leaves the file
            // untouched.
            if (!renameName.isEmpty() && !oldModel.getName().equalsIgnoreCase(renameName + ext)) {
                String parentPath = new File(oldModel.getPath()).getParent();

                File from = new File(oldModel.getPath());
                File to = new File(parentPath, renameName + ext);
                // The new name is built from the folder of the old path, so renaming never moves
                // the file.
                if (!to.exists()) {

                    // If renameTo fails, the method returns without touching the lists; on success
                    // the new file is passed to AppConstant.refreshFiles.
                    if (!from.renameTo(to)) return;
                    AppConstant.refreshFiles(this, to);

                    // The modified time shown after a rename is the current time, not the file's
                    // own timestamp.
                    long milliSeconds = System.currentTimeMillis();

                    int index  = adapter.getList().indexOf(oldModel);
                    // Both lists are located through oldModel, a copy taken before the rename, and
                    // each match gets the new path, name and time and the old size.
                    if (isSearch){
                        int indexF = fileDataList.indexOf(oldModel);
                        if (indexF != -1){
                            fileDataList.get(indexF).setPath(to.getPath());
                            fileDataList.get(indexF).setName(renameName + ext);
                            fileDataList.get(indexF).setDateTime(milliSeconds);
                            fileDataList.get(indexF).setSize(oldModel.getSize());
                        }
                    }

                    if (index != -1){
                        adapter.getList().get(index).setPath(to.getPath());
                        adapter.getList().get(index).setName(renameName + ext);
                        adapter.getList().get(index).setDateTime(milliSeconds);
                        adapter.getList().get(index).setSize(oldModel.getSize());
                        adapter.notifyItemChanged(index);
                    }

                } else {
                    Toast.makeText(this, "Name already available", Toast.LENGTH_SHORT).show();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getOldModel(int position) {
        // Copies the four fields into a new object so lookups still use the pre-change values
        // after the entry itself is edited.
        oldModel = new FileData();
        oldModel.setDateTime(adapter.getList().get(position).getDateTime());
        oldModel.setName(adapter.getList().get(position).getName());
        oldModel.setPath(adapter.getList().get(position).getPath());
        oldModel.setSize(adapter.getList().get(position).getSize());

    }


    private void openDeleteDialog(int pos) {

        deleteBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_delete,
                null, false);
        deleteDialog.setContentView(deleteBinding.getRoot());
        deleteDialog.setCancelable(true);
        deleteDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        deleteDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteDialog.show();

        deleteBinding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });

        deleteBinding.ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();

                try {
                    // As in renameFile, pos is resolved to the first equal element's index.
                    int deletePos = adapter.getList().indexOf(adapter.getList().get(pos));
                    getOldModel(deletePos);
                    File file = new File(adapter.getList().get(deletePos).getPath());
                    // A missing file is still removed from the lists; a failed delete returns with
                    // both lists unchanged.
                    if (file.exists()) {
                        if (!file.delete()) return;
                        AppConstant.refreshFiles(SavedActivity.this, file);
                    }

                    // The full list is only edited here in search mode; otherwise only the
                    // adapter's list is changed.
                    if (isSearch){
                        int index = fileDataList.indexOf(oldModel);
                        if (index != -1){
                            fileDataList.remove(index);
                        }
                    }

                    if (deletePos != -1){
                        adapter.getList().remove(deletePos);
                        adapter.notifyItemRemoved(deletePos);
                    }

                    // Shows the empty-state view once the last entry is gone.
                    checkSize();

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

    }

}
