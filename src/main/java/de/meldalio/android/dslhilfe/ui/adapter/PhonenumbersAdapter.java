/*
 * Keeps an editable list of phone number rows, each with an area code field and a number field
 * bound to a NewPhonenumberItem. Text watchers write each edit into the item at their stored
 * position and notify the NumberChangedListener. Focus listeners tint a field gray while it is
 * focused, then gray or red by validity when focus leaves. Each bind records the row's adapter
 * position in the item, in the delete tag and in all four listeners, so rows must be rebound after
 * an insert or removal to keep those positions in step with the list.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.PhoneNumberEntryActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Recycler View Adapter for a list of editable telephone numbers.
 *
 *
 */
public class PhonenumbersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * New numbers to be saved
     */
    private List<NewPhonenumberItem> items;

    /*
    Listener for delete action
     */
    private View.OnClickListener onClickListener;

    /**
     * Called after every text change in either field of any row.
     */
    private PhoneNumberEntryActivity.NumberChangedListener numberChangedListener;

    /**
     * The list starts empty; rows appear only through addItem or addItems.
     */
    public PhonenumbersAdapter(View.OnClickListener onClickListener, PhoneNumberEntryActivity.NumberChangedListener numberChangedListener) {
        this.onClickListener = onClickListener;
        this.items = new ArrayList<>();
        this.numberChangedListener = numberChangedListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhonenumbersAdapter.ViewHolderNewNumber(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.new_phonenumber_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position stored here is what clearOrDeleteItem later matches, not the list index.
        NewPhonenumberItem item = getItem(holder.getAdapterPosition());
        item.setPosition(holder.getAdapterPosition());
        ViewHolderNewNumber viewHolder = (PhonenumbersAdapter.ViewHolderNewNumber) holder;

        // The old watchers are detached before setText. Otherwise loading the text would fire the
        // previous binding's watchers, writing this item's text into the item at their old
        // position and calling numberChanged.
        viewHolder.setWatcher(true, null);
        viewHolder.setWatcher(false, null);
        viewHolder.areaCode.setText(item.getAreaCode());
        viewHolder.number.setText(item.getNumber());

        // Tinting on every bind keeps a recycled view from showing the previous row's gray or red.
        setErrorState(viewHolder.areaCode, true, position);
        setErrorState(viewHolder.number, false, position);

        viewHolder.deleteItem.setOnClickListener(onClickListener);
        // The delete tag carries the position as a String, and the shared listener receives the
        // delete image view.
        viewHolder.deleteItem.setTag(String.valueOf(item.getPosition()));

        // New watchers are attached only after the text is set, so loading a row does not count as
        // an edit.
        viewHolder.setWatcher(true, new NumberInputTextwatcher(true));
        viewHolder.setWatcher(false, new NumberInputTextwatcher(false));
        viewHolder.setFocusListener(true, new NumberInputFocusChangeListener(true));
        viewHolder.setFocusListener(false, new NumberInputFocusChangeListener(false));

        // Until this call the new watchers and focus listeners hold position 0.
        viewHolder.updatePosition(holder.getAdapterPosition());

        // Focus on last item
        if (position == items.size() - 1) {
            // Example: area "030" with an empty number moves focus to the number field; every
            // other case, including a fully valid row, focuses the area code.
            if (item.isAreaValid() && !item.isNumberValid()) {
                viewHolder.number.requestFocus();
            } else {
                viewHolder.areaCode.requestFocus();
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns null for a position at or beyond the end.
     */
    public NewPhonenumberItem getItem(int position) {
        if (items == null || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public List<NewPhonenumberItem> getItems() {
        return items;
    }

    /**
     * A new row takes the area code of the first row whose area code is valid. With rows
     * ("030","123") and ("",""), the new row starts with "030".
     */
    public void addItem() {
        NewPhonenumberItem item = new NewPhonenumberItem();
        for (NewPhonenumberItem nItem : items) {
            if (nItem.isAreaValid()) {
                item.setAreaCode(nItem.getAreaCode());
                break;
            }
        }

        items.add(item);
        // Only the new last row is bound here, so by the rule in onBindViewHolder it takes the
        // focus.
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Replaces the contents: the given items go into this adapter's own list, so the item objects
     * are shared but the list is not.
     */
    public void addItems(List<NewPhonenumberItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * The last remaining row is blanked instead of removed, so the list never becomes empty.
     * Example: with three rows, deleting stored position 1 removes index 1 and rebinds the single
     * row after it.
     */
    public void clearOrDeleteItem(int itemPosition) {
        if (items == null || items.size() <= 0) {
            return;
        }
        if (items.size() > 1) {
            // The index stays -1 when no item holds that position, and then nothing changes.
            int indexToBeRemoved = -1;
            for (int i = 0; i < items.size(); i++) {
                if (itemPosition == items.get(i).getPosition()) {
                    indexToBeRemoved = i;
                    break;
                }
            }
            if (indexToBeRemoved >= 0) {
                items.remove(indexToBeRemoved);
                notifyItemRemoved(indexToBeRemoved);
                // The rows below moved up one place; rebinding them renews their stored positions,
                // delete tags and watchers.
                notifyItemRangeChanged(indexToBeRemoved, items.size() - indexToBeRemoved);
            }
        } else {
            /*
            If only one item is left into the list, just show empty spaces (hint)
             */
            items.get(0).setAreaCode("");
            items.get(0).setNumber("");
            // Rebinding shows the empty fields with their hints and a red tint, since empty parts
            // count as invalid.
            notifyItemChanged(0);
        }
    }

    /**
     * True when no row has text in either field; a null field counts as empty.
     */
    public boolean allNumbersAreEmpty() {
        if (items == null || items.size() == 0) {
            return true;
        }
        for (NewPhonenumberItem item : items) {
            if (!item.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Does a full validation check of every list item.
     * Uses different logic compared to {@link #allNumbersAreEmpty()}
     * @return true if every item is valid or the list is empty
     */
    public boolean allNumbersAreValid() {
        // A row passes when both parts are valid or both are empty, so a list with one filled and
        // one blank row passes.
        if (items == null || items.size() == 0) {
            return true;
        }
        for (NewPhonenumberItem item : items) {
            if (!item.isValid()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Rows are compared by their joined text, so the split does not matter: "030"+"123" and
     * "0301"+"23" both give "030123". Two blank rows both give "" and therefore count as
     * duplicates.
     */
    public boolean duplicatesExist() {
        Set<String> phoneSet = new HashSet<>();
        for (NewPhonenumberItem item : items) {
            if (!phoneSet.add(item.getCompleteNumber())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calls setBackgroundTintList on {@param view}.
     * @param view for number or area code TextView
     * @param area TRUE = area code, FALSE = Number
     * @param position Number index in items array at position {@link RecyclerView.ViewHolder#getAdapterPosition()}
     */
    private void setErrorState(View view, boolean area, int position) {
        // Gray means the field is valid and red means it is not; position must point inside items,
        // because items.get is called on it.
        ViewCompat.setBackgroundTintList(view,
                ColorStateList.valueOf(
                        ContextCompat.getColor(DSLHilfeApplication.getInstance().getApplicationContext(),
                                ((area ?
                                        items.get(position).isAreaValid() : items.get(position).isNumberValid())
                                        ? R.color.dt_gray38 : R.color.dt_functional_red))));
    }

    /**
     * Keeps the listeners currently attached to its fields so that the next bind can detach them
     * or update their position.
     */
    public class ViewHolderNewNumber extends RecyclerView.ViewHolder {
        TextInputEditText areaCode;

        TextInputEditText number;

        ImageView deleteItem;

        NumberInputTextwatcher areaTextwatcher;

        NumberInputTextwatcher numberTextwatcher;

        NumberInputFocusChangeListener areaFocusListener;

        NumberInputFocusChangeListener numberFocusListener;

        private ViewHolderNewNumber(View view) {
            super(view);
            this.areaCode = view.findViewById(R.id.areaEditText);
            this.number = view.findViewById(R.id.numberEditText);
            this.deleteItem = view.findViewById(R.id.list_entry_delete);
        }

        /**
         * Pushes the row's position into every listener that has been set.
         */
        public void updatePosition(int position) {
            if (areaTextwatcher != null) {
                areaTextwatcher.updatePosition(position);
            }
            if (numberTextwatcher != null) {
                numberTextwatcher.updatePosition(position);
            }
            if (areaFocusListener != null) {
                areaFocusListener.updatePosition(position);
            }
            if (numberFocusListener != null) {
                numberFocusListener.updatePosition(position);
            }
        }

        /**
         * An EditText keeps every watcher added to it, so the previous one is removed before the
         * new one is added. A null watcher only detaches.
         */
        public void setWatcher(boolean area, NumberInputTextwatcher watcher) {
            final EditText editText;
            if (area) {
                editText = areaCode;
                if (areaTextwatcher != null) {
                    editText.removeTextChangedListener(areaTextwatcher);
                }
                if (watcher != null) {
                    editText.addTextChangedListener(watcher);
                }
                this.areaTextwatcher = watcher;
            } else {
                editText = number;
                if (numberTextwatcher != null) {
                    editText.removeTextChangedListener(numberTextwatcher);
                }
                if (watcher != null) {
                    editText.addTextChangedListener(watcher);
                }
                numberTextwatcher = watcher;
            }
        }

        /**
         * A view holds one focus listener, so setting a new one replaces the old one without any
         * removal.
         */
        public void setFocusListener(boolean area, NumberInputFocusChangeListener listener) {
            if (area) {
                areaFocusListener = listener;
                areaCode.setOnFocusChangeListener(areaFocusListener);
            } else {
                numberFocusListener = listener;
                number.setOnFocusChangeListener(numberFocusListener);
            }
        }
    }

    /**
     * Writes one field's text into the item at its position, either the area code or the number
     * depending on areaEdit.
     */
    private class NumberInputTextwatcher implements TextWatcher {
        private boolean areaEdit;

        private int position;
        public NumberInputTextwatcher(boolean areaEdit) {
            this.areaEdit = areaEdit;
        }

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            // A position past the end, as after rows were removed, is ignored.
            if (position > items.size() - 1) {
                return;
            }
            if (areaEdit) {
                items.get(position).setAreaCode(sequence.toString());
            } else {
                items.get(position).setNumber(sequence.toString());
            }
            if (numberChangedListener != null) {
                numberChangedListener.numberChanged();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class NumberInputFocusChangeListener implements View.OnFocusChangeListener {
        private boolean areaEdit;

        private int position;
        public NumberInputFocusChangeListener(boolean areaEdit) {
            this.areaEdit = areaEdit;
        }

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // A focused field is tinted gray whatever its content, and its validity is judged
            // again only when focus leaves.
            if (hasFocus) {
                ViewCompat.setBackgroundTintList(v,
                        ColorStateList.valueOf(
                                ContextCompat.getColor(DSLHilfeApplication.getInstance().getApplicationContext(),
                                        R.color.dt_gray38)));
            } else {
                // Same guard as in the watcher, because setErrorState reads items.get(position).
                if (position > items.size() - 1) {
                    return;
                }
                setErrorState(v, areaEdit, position);
            }
        }
    }
}
