/*
 * Binds one item_files row and fills its name, date and size from a FileData. It is also the one
 * layout DataBinderMapperImpl can find by root tag.
 */
package com.ixlevex.pdfconverter.databinding;

import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import com.ixlevex.pdfconverter.R;
import com.ixlevex.pdfconverter.model.FileData;

/**
 * Binding of layout/item_files, written as the data binding compiler would make it.
 */
public class ItemFilesBinding extends SimpleBinding {

    public final ImageView imgs, imgMore;
    public final TextView txtName, txtDate, txtSize;
    public final CardView cardMore;

    public ItemFilesBinding(DataBindingComponent component, View root) {
        super(component, root);
        imgs = root.findViewById(R.id.imgs);
        imgMore = root.findViewById(R.id.imgMore);
        txtName = root.findViewById(R.id.txtName);
        txtDate = root.findViewById(R.id.txtDate);
        txtSize = root.findViewById(R.id.txtSize);
        cardMore = root.findViewById(R.id.cardMore);
    }

    /**
     * The row's model: its name, its date and its size.
     */
    public void setRowModel(FileData rowModel) {
        txtName.setText(rowModel.getName());
        // The long is boxed to a Number, which java.text.DateFormat formats as milliseconds since
        // the epoch. Only the date is printed, in the device's short date style.
        txtDate.setText(DateFormat.getDateFormat(getRoot().getContext()).format(rowModel.getDateTime()));
        // formatFileSize picks the unit; for example, 1536 bytes shows as roughly 1.5 kB, with a
        // base of 1000 or 1024 depending on the Android version.
        txtSize.setText(Formatter.formatFileSize(getRoot().getContext(), rowModel.getSize()));
    }
}
