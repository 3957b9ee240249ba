/*
 * Lists FileData rows in a RecyclerView. Every row uses the same icon, picked by the type given at
 * construction. Row taps and taps on the more card are passed to the RecyclerClick with the
 * adapter position. setFilterList swaps in a new list and redraws it.
 */
package com.ixlevex.pdfconverter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixlevex.pdfconverter.R;
import com.ixlevex.pdfconverter.databinding.ItemFilesBinding;
import com.ixlevex.pdfconverter.model.FileData;
import com.ixlevex.pdfconverter.utils.RecyclerClick;

import java.util.List;

public class FilesAdapter extends RecyclerView.Adapter<FilesAdapter.MyView> {

    Context context;

    List<FileData> list;
    RecyclerClick click;
    /**
     * 1 shows the docx icon, 2 the ppts icon, and any other value the pdfs icon.
     */
    int type;

    public FilesAdapter(Context context, List<FileData> list, int type, RecyclerClick click) {
        this.context = context;
        this.list = list;
        this.type = type;
        this.click = click;
    }


    public void setFilterList(List<FileData> filtered_list) {
        // Keeps the given list itself. Positions sent through RecyclerClick index into this list,
        // which getList returns.
        list = filtered_list;
        notifyDataSetChanged();
    }

    public List<FileData> getList() {
        return list;
    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_files, parent, false);
        return new MyView(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyView holder, int position) {


        // The icon depends only on the adapter type, never on the row, so a type-2 adapter shows
        // ppts for every row.
        if(type == 1) {
            Glide.with(context).load(R.drawable.docx).into(holder.binding.imgs);
        }
        else if(type == 2) {
            Glide.with(context).load(R.drawable.ppts).into(holder.binding.imgs);
        }else{
            Glide.with(context).load(R.drawable.pdfs).into(holder.binding.imgs);
        }

        // The row's text comes from the item_files layout binding through setRowModel.
        holder.binding.setRowModel(list.get(position));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyView extends RecyclerView.ViewHolder {
        ItemFilesBinding binding;

        public MyView(View v) {
            super(v);
            // Needs item_files to be a data binding layout; otherwise bind gives no binding.
            binding = DataBindingUtil.bind(v);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is
                    // being removed, and it is passed through unchanged.
                    click.clickRecyclerPos(getAdapterPosition());
                }
            });
            binding.cardMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes binding.imgMore as well, for the click handler to use.
                    click.onItemClick(getAdapterPosition(), binding.imgMore);
                }
            });

        }

    }

}
