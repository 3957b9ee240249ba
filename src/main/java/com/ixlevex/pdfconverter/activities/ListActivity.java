/*
 * Shows the Word or PowerPoint files found by DocumentFetcher in a list and lets the user sort,
 * search, open, rename, share and delete them. The "isWord" intent extra picks which kind.
 * setBinding, setToolBar and initMethod fill in BaseActivity's setup steps. initMethod creates the
 * list and three reusable dialogs, then openDisposal attaches the adapter and starts the fetch,
 * whose callback fills fileDataList and re-sorts it. fileDataList keeps every fetched file, while
 * adapter.getList() is the list that sorting, taps, rename and delete act on. The fields type and
 * dscType hold the chosen sort key and direction, and sorting() reads them after the fetch, after
 * a search and when the sort dialog is confirmed.
 */
package com.ixlevex.pdfconverter.activities;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.ixlevex.pdfconverter.databinding.ActivityListBinding;
import com.ixlevex.pdfconverter.databinding.DialogDeleteBinding;
import com.ixlevex.pdfconverter.databinding.DialogRenameBinding;
import com.ixlevex.pdfconverter.databinding.DialogSortBinding;
import com.ixlevex.pdfconverter.model.FileData;
import com.ixlevex.pdfconverter.utils.Ad_Global;
import com.ixlevex.pdfconverter.utils.AppConstant;
import com.ixlevex.pdfconverter.utils.DocumentFetcher;
import com.ixlevex.pdfconverter.utils.FileRoot;
import com.ixlevex.pdfconverter.utils.RecyclerClick;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListActivity extends BaseActivity implements View.OnClickListener, RecyclerClick {
    ActivityListBinding binding;
    List<FileData> fileDataList;
    FilesAdapter adapter;
    /**
     * docType goes to FilesAdapter: 1 for Word, 2 for PowerPoint. type picks the sort key (1 size,
     * 2 name, any other value date), and dscType picks the direction (1 ascending, 2 descending).
     * The defaults, 3 and 2, put the newest files first.
     */
    int docType, dscType = 2, type = 3;
    /**
     * True while the search box holds non-blank text. Delete and rename then also update
     * fileDataList, because search(String) handed the adapter a separate filtered ArrayList.
     */
    boolean isSearch = false;
    SearchView searchView;
    MenuItem item;
    Menu menus;
    Dialog dialog, deleteDialog, renameDialog;
    DialogSortBinding sortBinding;
    DialogDeleteBinding deleteBinding;
    DialogRenameBinding renameBinding;
    /**
     * Snapshot of the entry being deleted or renamed, taken by getOldModel before the adapter list
     * changes. indexOf later uses it to find the matching entry in either list.
     */
    FileData oldModel;
    boolean isWord;

    @Override
    public void setBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_list);
    }

    @Override
    public void setToolBar() {
        // A missing extra reads as false, so the screen falls back to the PowerPoint title and, in
        // setAdapter and getListData, to PowerPoint files.
        isWord = getIntent().getBooleanExtra("isWord", false);
        if (isWord) binding.tvTitle.setText(getResources().getString(R.string.wordtopdf));
        else binding.tvTitle.setText(getResources().getString(R.string.ppttopdf));
        setSupportActionBar(binding.toolBar);
        binding.cardBack.setOnClickListener(this);
    }

    @Override
    public void initMethod() {
        Ad_Global.loadBannerAd(this, binding.frmMainBannerView,
                binding.frmShimmer, binding.bannerView);
        // fileDataList must exist before openDisposal hands it to FilesAdapter. Each dialog is
        // created once here and gets freshly inflated content every time it opens.
        fileDataList = new ArrayList<>();
        dialog = new Dialog(this);
        deleteDialog = new Dialog(this);
        renameDialog = new Dialog(this);
        openDisposal();
    }

    /**
     * The progress bar shows, and the screen ignores taps, until the fetch hands back its files.
     */
    private void openDisposal() {
        showProgressBar();
        // The adapter is attached before the fetch, so the callback's addAll fills the same list
        // object the adapter was given.
        setAdapter();
        runOnUiThread(this::getListData);
    }

    private void setAdapter() {
        if (isWord) docType = 1;
        else docType = 2;
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        binding.recycler.setHasFixedSize(true);
        adapter = new FilesAdapter(this, fileDataList, docType, this);
        binding.recycler.setAdapter(adapter);
    }

    private void getListData() {
        if (isWord) {
            // The fetch asks for A to Z order, but the callback then calls sorting(), so the final
            // order follows type and dscType (newest first by default).
            new DocumentFetcher(this, FileRoot.WORD, FileRoot.WORD, "", DocumentFetcher.ORDER_AZ, files -> {
                fileDataList.addAll(files);
                checkSize();
                sorting();
                hideProgressBar();
            });
        } else {
            new DocumentFetcher(this, FileRoot.PPT, FileRoot.PPT, "", DocumentFetcher.ORDER_AZ, files -> {
                fileDataList.addAll(files);
                checkSize();
                sorting();
                hideProgressBar();
            });
        }
    }

    private void checkSize() {
        // Checks the full fetched list, not the shown one, so a search with no matches still
        // leaves the recycler visible.
        if (fileDataList.size() > 0) {
            binding.recycler.setVisibility(View.VISIBLE);
            binding.linNoData.setVisibility(View.GONE);
        } else {
            binding.recycler.setVisibility(View.GONE);
            binding.linNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Recurses through every descendant, so nested rows and buttons are disabled or enabled
     * together with the container.
     */
    private void setViewInteract(@NonNull View view, boolean isEnabled) {
        view.setEnabled(isEnabled);
        if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                setViewInteract(((ViewGroup) view).getChildAt(index), isEnabled);
            }
        }
    }

    private void showProgressBar() {
        setViewInteract(binding.rlContainer, false);
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    // method to hide the progress bar
    private void hideProgressBar() {
        setViewInteract(binding.rlContainer, true);
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the back card is wired here. Any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.cardBack:
                onBackPressed();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter_menu, menu);
        // menus is kept because the search branch of onOptionsItemSelected looks up the search
        // item's SearchView from it.
        menus = menu;
        item = menu.findItem(R.id.search);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.sort:
                // The isShowing check stops a second tap from re-inflating the sort dialog's
                // content while it is open.
                if (!dialog.isShowing()) {
                    openSortDialog();
                }
                break;
            case R.id.search:
                SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
                // The SearchView is fetched and set up on every tap of the search item, and
                // search(searchView) replaces its listeners each time.
                searchView = (SearchView) menus.findItem(R.id.search).getActionView();

                searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

                // Expanding the item and calling setIconified(false) opens the text field straight
                // away, without a second tap.
                item.expandActionView();
                searchView.setIconified(false);
                search(searchView);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void sortBySize() {
        // Sorts adapter.getList() in place, so the order on screen changes without building a new
        // list.
        Collections.sort(adapter.getList(), new Comparator<FileData>() {
            @Override
            public int compare(FileData f1, FileData f2) {
                // Example with sizes 10 and 20: ascending gives compare(10, 20) = -1, so 10 comes
                // first. Descending swaps the arguments and returns 1, so 20 comes first.
                if (dscType == 1) return Long.compare(f1.getSize(), f2.getSize());
                return Long.compare(f2.getSize(), f1.getSize());
            }
        });
    }

    private void sortByDate() {
        Collections.sort(adapter.getList(), new Comparator<FileData>() {
            @Override
            public int compare(FileData f1, FileData f2) {
                // Same pattern as sortBySize, applied to getDateTime. The default dscType 2 puts
                // the largest time first.
                if (dscType == 1) return Long.compare(f1.getDateTime(), f2.getDateTime());
                return Long.compare(f2.getDateTime(), f1.getDateTime());
            }
        });
    }

    private void sortByName() {
        Collections.sort(adapter.getList(), new Comparator<FileData>() {
            @Override
            public int compare(FileData o1, FileData o2) {
                // String.compareTo is case-sensitive, so in ascending order "Zeta" comes before
                // "alpha" because uppercase letters sort first.
                if (dscType == 1)
                    return o1.getName().compareTo(o2.getName());
                return o2.getName().compareTo(o1.getName());
            }
        });
    }

    private void openSortDialog() {
        sortBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_sort, null, false);
        dialog.setContentView(sortBinding.getRoot());
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // The radio icons are set from the current type and dscType, so the dialog reopens showing
        // the last choice.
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
        // These row listeners change type and dscType the moment they are tapped. Closing with
        // cardClose therefore keeps the new choice for the next sorting() call, and only cardOk
        // re-sorts now.
        sortBinding.linSize.setOnClickListener(v -> {
            type = 1;
            checkImages(sortBinding.imgSize, sortBinding.imgName, sortBinding.imgDate);
        });
        sortBinding.linName.setOnClickListener(v -> {
            type = 2;
            checkImages(sortBinding.imgName, sortBinding.imgSize, sortBinding.imgDate);
        });
        sortBinding.linDate.setOnClickListener(v -> {
            type = 3;
            checkImages(sortBinding.imgDate, sortBinding.imgSize, sortBinding.imgName);
        });
        sortBinding.linAsc.setOnClickListener(v -> {
            dscType = 1;
            checkAscDsc(sortBinding.imgAsc, sortBinding.imgDsc);
        });
        sortBinding.linDsc.setOnClickListener(v -> {
            dscType = 2;
            checkAscDsc(sortBinding.imgDsc, sortBinding.imgAsc);
        });
        sortBinding.cardOk.setOnClickListener(v -> {
            dialog.dismiss();
            sorting();
            adapter.notifyDataSetChanged();
        });
        sortBinding.cardClose.setOnClickListener(v -> dialog.dismiss());
    }

    private void checkAscDsc(ImageView img1, ImageView img2) {
        img1.setImageResource(R.drawable.radio_on);
        img2.setImageResource(R.drawable.radio_off);
    }

    private void checkImages(ImageView img1, ImageView img2, ImageView img3) {
        img1.setImageResource(R.drawable.radio_on);
        img2.setImageResource(R.drawable.radio_off);
        img3.setImageResource(R.drawable.radio_off);
    }

    private void search(SearchView searchView) {
        // search_src_text is the id of the inner text field in AppCompat's SearchView. It is
        // looked up only to style the hint and the text colour.
        SearchView.SearchAutoComplete searchAutoComplete = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchAutoComplete.setHint("Search here");
        searchAutoComplete.setHintTextColor(getResources().getColor(R.color.icontint));
        searchAutoComplete.setTextColor(getResources().getColor(R.color.icontint));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to the SearchView's default handling. The
                // filtering happens on each text change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Blank or whitespace-only text gives the adapter the full list again and
                // re-applies the current sort. Any other text is lowercased and filtered.
                if (newText.trim().isEmpty()) {
                    adapter.setFilterList(fileDataList);
                    sorting();
                    isSearch = false;
                } else {
                    isSearch = true;
                    search(newText.toLowerCase());
                }
                return false;
            }
        });
        // Closing clears isSearch and re-sorts whatever list the adapter currently holds.
        searchView.setOnCloseListener(() -> {
            isSearch = false;
            sorting();
            return false;
        });
    }


    /**
     * Branches on type: any value other than 1 or 2 sorts by date. Then the whole list is redrawn.
     */
    private void sorting() {
        if (type == 1) {
            sortBySize();
        } else if (type == 2) {
            sortByName();
        } else {
            sortByDate();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Case-insensitive substring match, because the caller lowercases the query and each name is
     * lowercased here. For example, "rep" matches "Q1_Report.docx". Matches go into a new list, so
     * fileDataList itself is never filtered.
     */
    public void search(String text) {
        List<FileData> filterList = new ArrayList<>();
        for (FileData item : fileDataList) {
            if (item.getName().toLowerCase().contains(text)) {
                filterList.add(item);
            }
        }
        adapter.setFilterList(filterList);
    }

    @Override
    public void onItemClick(int position, View view) {
        openMenu(position, view);
    }

    @Override
    public void clickRecyclerPos(int pos) {
        // pos indexes the adapter's list, so a tap during a search opens the entry from the
        // filtered results.
        sendData(adapter.getList().get(pos));
    }

    void sendData(FileData fileData){
        Intent intent = new Intent(this, DocumentViewerActivity.class);
        intent.putExtra("model", fileData);
        // The result closes this screen only when the viewer returns RESULT_OK with "isComplete"
        // set to true. Any other result leaves the list open.
        activityLauncher.launch(intent, result -> {
            if (result.getResultCode() == RESULT_OK) {
                Intent data = result.getData();
                if (data != null && data.getBooleanExtra("isComplete", false)) {
                    finish();
                }
            }
        });
    }

    private void openMenu(int pos, View view) {
        PopupMenu popup = new PopupMenu(this, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(item -> {

            switch (item.getItemId()) {
                case R.id.openFile:
                    sendData(adapter.getList().get(pos));
                    break;
                case R.id.rename:
                    if (!renameDialog.isShowing()) {
                        openRenameDialog(pos);
                    }
                    break;
                case R.id.share:
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    Uri fileUri = FileProvider.getUriForFile(ListActivity.this,
                            getPackageName() + ".provider", new File(adapter.getList().get(pos).getPath()));
                    shareIntent.setType("*/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    startActivity(Intent.createChooser(shareIntent, "Share using"));
                    break;
                case R.id.delete:
                    if (!deleteDialog.isShowing()) {
                        openDeleteDialog(pos);
                    }
                    break;

            }
            // Returning false reports the item as unhandled. The chosen action has already run by
            // this point.
            return false;
        });
        // MenuPopupHelper is used so the popup's menu icons are drawn, which PopupMenu alone does
        // not do; it alone shows the menu.
        MenuPopupHelper menuHelper = new MenuPopupHelper(this, (MenuBuilder) popup.getMenu(), view);
        menuHelper.setForceShowIcon(true);
        menuHelper.show();
    }

    private void openDeleteDialog(int pos) {
        deleteBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_delete, null, false);
        deleteDialog.setContentView(deleteBinding.getRoot());
        deleteDialog.setCancelable(true);
        deleteDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        deleteDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteDialog.show();
        deleteBinding.cancel.setOnClickListener(v -> deleteDialog.dismiss());
        // The dialog is dismissed first so that it stays closed even when the catch below swallows
        // an error.
        deleteBinding.ok.setOnClickListener(v -> {
            deleteDialog.dismiss();
            try {
                // indexOf on the element at pos returns pos, unless an equal entry sits earlier in
                // the list.
                int position = adapter.getList().indexOf(adapter.getList().get(pos));
                getOldModel(position);
                File file = new File(adapter.getList().get(position).getPath());
                if (file.exists()) {
                    // If the file exists but delete() fails, nothing is removed from either list.
                    // If the file is already gone, its entry is still removed.
                    if (!file.delete()) return;
                    AppConstant.refreshFiles(this, file);
                }
                // While searching, the same entry is removed from fileDataList too, so it does not
                // reappear when the search is cleared.
                if (isSearch) {
                    int index = fileDataList.indexOf(oldModel);
                    if (index != -1) {
                        fileDataList.remove(index);
                    }
                }
                if (position != -1) {
                    adapter.getList().remove(position);
                    adapter.notifyItemRemoved(position);
                }
                // Uses fileDataList, so the empty-state view appears once the last fetched file
                // has been removed.
                checkSize();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void getOldModel(int position) {
        // Builds a new FileData from copied fields rather than keeping the reference. Later
        // indexOf calls find an entry through it only as far as FileData.equals compares these
        // fields.
        oldModel = new FileData();
        oldModel.setDateTime(adapter.getList().get(position).getDateTime());
        oldModel.setName(adapter.getList().get(position).getName());
        oldModel.setPath(adapter.getList().get(position).getPath());
        oldModel.setSize(adapter.getList().get(position).getSize());
    }

    private void openRenameDialog(int pos) {
        renameBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_rename, null, false);
        renameDialog.setContentView(renameBinding.getRoot());
        renameDialog.setCancelable(true);
        renameDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        renameDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        renameDialog.show();
        // The field is pre-filled with the full current name, extension included. renameFile
        // strips a matching extension before rebuilding the name.
        renameBinding.etName.setText(adapter.getList().get(pos).getName());
        renameBinding.cancel.setOnClickListener(v -> renameDialog.dismiss());
        renameBinding.ok.setOnClickListener(v -> {
            renameDialog.dismiss();
            renameFile(pos);
        });
    }

    private void renameFile(int pos) {
        try {
            int position = adapter.getList().indexOf(adapter.getList().get(pos));
            getOldModel(position);
            File file = new File(adapter.getList().get(position).getPath());
            // ext starts at the last dot, so "report.final.docx" gives ".docx". A name with no dot
            // makes substring(-1) throw; the catch below swallows it and nothing is renamed.
            String ext = file.getName().substring(file.getName().lastIndexOf("."));
            String newName = renameBinding.etName.getText().toString();
            // Example for "report.docx": typing "notes.docx" or "notes" both give newName "notes"
            // and the target "notes.docx". Typing "notes.DOCX" is not trimmed, because endsWith is
            // case-sensitive, so the target becomes "notes.DOCX.docx".
            if (newName.endsWith(ext)) {
                newName = newName.substring(0, newName.lastIndexOf("."));
            }
            // An empty name, or one that differs only in case, is ignored without a message.
            // equalsIgnoreCase treats "Report.docx" and "report.docx" as the same.
            if (!newName.isEmpty() && !oldModel.getName().equalsIgnoreCase(newName + ext)) {
                String path = new File(oldModel.getPath()).getParent();
                File from = new File(oldModel.getPath());
                File to = new File(path, newName + ext);
                // An existing target only shows a toast. If renameTo returns false, the method
                // returns and both lists stay as they were.
                if (!to.exists()) {
                    if (!from.renameTo(to)) return;
                    AppConstant.refreshFiles(this, to);
                    // The renamed entry gets the current time as its date and keeps its old size.
                    // One timestamp is used for both lists so they agree.
                    long time = System.currentTimeMillis();
                    int index = adapter.getList().indexOf(oldModel);
                    if (isSearch) {
                        int fIndex = fileDataList.indexOf(oldModel);
                        if (fIndex != -1) {
                            fileDataList.get(fIndex).setPath(to.getPath());
                            fileDataList.get(fIndex).setName(newName + ext);
                            fileDataList.get(fIndex).setDateTime(time);
                            fileDataList.get(fIndex).setSize(oldModel.getSize());
                        }
                    }
                    if (index != -1) {
                        adapter.getList().get(index).setPath(to.getPath());
                        adapter.getList().get(index).setName(newName + ext);
                        adapter.getList().get(index).setDateTime(time);
                        adapter.getList().get(index).setSize(oldModel.getSize());
                        // Only the changed row is redrawn and the list is not re-sorted, so under
                        // a date or name sort the entry keeps its place until the next sorting().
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
}
