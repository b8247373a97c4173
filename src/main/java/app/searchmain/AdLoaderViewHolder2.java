package app.searchmain;

import o1.y1_2;

import app.databinding.ItemLoaderAdBinding;

public final class AdLoaderViewHolder2 extends y1_2 {

    public static final int VIEW_TYPE;
    public final ItemLoaderAdBinding binding;

    static {
        VIEW_TYPE = 0;
    }

    public AdLoaderViewHolder2(ItemLoaderAdBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
