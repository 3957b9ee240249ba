/*
 * Turns an inflated layout into its binding object. getDataBinder switches on the layout resource
 * id and wraps the root view in the matching SimpleBinding subclass, whose constructor looks up
 * the child views. The androidx mapper merges this one, so DataBindingUtil calls reach it whenever
 * one of these layouts is inflated or bound. getLayoutId serves lookups by root tag, and the array
 * overload hands off to the single-view case.
 */
package com.ixlevex.pdfconverter;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlevex.pdfconverter.databinding.ActivityCompleteBinding;
import com.ixlevex.pdfconverter.databinding.ActivityDisclosureBinding;
import com.ixlevex.pdfconverter.databinding.ActivityDocumentViewerBinding;
import com.ixlevex.pdfconverter.databinding.ActivityListBinding;
import com.ixlevex.pdfconverter.databinding.ActivityMainBinding;
import com.ixlevex.pdfconverter.databinding.ActivityPdfViewerBinding;
import com.ixlevex.pdfconverter.databinding.ActivityProVersionBinding;
import com.ixlevex.pdfconverter.databinding.ActivitySavedBinding;
import com.ixlevex.pdfconverter.databinding.ActivitySplashBinding;
import com.ixlevex.pdfconverter.databinding.DialogConvertBinding;
import com.ixlevex.pdfconverter.databinding.DialogDeleteBinding;
import com.ixlevex.pdfconverter.databinding.DialogPasswordBinding;
import com.ixlevex.pdfconverter.databinding.DialogPermissionsBinding;
import com.ixlevex.pdfconverter.databinding.DialogPrivacyBinding;
import com.ixlevex.pdfconverter.databinding.DialogRenameBinding;
import com.ixlevex.pdfconverter.databinding.DialogSelectFileBinding;
import com.ixlevex.pdfconverter.databinding.DialogSortBinding;
import com.ixlevex.pdfconverter.databinding.ItemFilesBinding;

/**
 * The app's binding mapper, as the data binding compiler would make it: layout id to binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Each call builds a new binding for the given root. That binding tags the root with itself
     * (see SimpleBinding), which is how later lookups on the same view find it.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // R.layout values are constants, which is what lets them be switch labels. A layout id not
        // listed here falls through to null, which means this mapper has no binding for that id.
        switch (layoutId) {
            case R.layout.activity_complete:
                return new ActivityCompleteBinding(component, view);
            case R.layout.activity_disclosure:
                return new ActivityDisclosureBinding(component, view);
            case R.layout.activity_document_viewer:
                return new ActivityDocumentViewerBinding(component, view);
            case R.layout.activity_list:
                return new ActivityListBinding(component, view);
            case R.layout.activity_main:
                return new ActivityMainBinding(component, view);
            case R.layout.activity_pdf_viewer:
                return new ActivityPdfViewerBinding(component, view);
            case R.layout.activity_pro_version:
                return new ActivityProVersionBinding(component, view);
            case R.layout.activity_saved:
                return new ActivitySavedBinding(component, view);
            case R.layout.activity_splash:
                return new ActivitySplashBinding(component, view);
            case R.layout.dialog_convert:
                return new DialogConvertBinding(component, view);
            case R.layout.dialog_delete:
                return new DialogDeleteBinding(component, view);
            case R.layout.dialog_password:
                return new DialogPasswordBinding(component, view);
            case R.layout.dialog_permissions:
                return new DialogPermissionsBinding(component, view);
            case R.layout.dialog_privacy:
                return new DialogPrivacyBinding(component, view);
            case R.layout.dialog_rename:
                return new DialogRenameBinding(component, view);
            case R.layout.dialog_select_file:
                return new DialogSelectFileBinding(component, view);
            case R.layout.dialog_sort:
                return new DialogSortBinding(component, view);
            case R.layout.item_files:
                return new ItemFilesBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A one-element array is bound like a single view. For any other length, including an
        // empty array, null is returned before views[0] is read, so no index error can arise.
        return views.length == 1 ? getDataBinder(component, views[0], layoutId) : null;
    }

    /**
     * DataBindingUtil.bind(view) finds the layout from its root's tag; item_files is the one
     * layout bound that way.
     */
    @Override
    public int getLayoutId(String tag) {
        // The tag is compared exactly, so "layout/item_files_0" maps to item_files and every other
        // tag gives 0, meaning no layout. Calling equals on the literal keeps a null tag from
        // throwing.
        return "layout/item_files_0".equals(tag) ? R.layout.item_files : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // SimpleBinding.setVariable accepts no variables, so there is no BR name to report and
        // every id gives null.
        return null;
    }
}
