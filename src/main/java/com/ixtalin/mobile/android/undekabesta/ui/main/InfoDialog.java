/*
 * Builds the dialog behind the map screen's two info buttons. instance stores the requested
 * InfoType by name in the fragment arguments, and onCreateView reads it back to pick one of two
 * layouts. APP_INFO shows the package's version name; any other type shows a vertical list of
 * carnival groups, filled from three parallel string-array resources. Keeping the type in the
 * arguments rather than in a field lets a fragment that the framework re-creates show the same
 * content. Both layouts' close buttons dismiss the dialog.
 */
package com.ixtalin.mobile.android.undekabesta.ui.main;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.mobile.android.undekabesta.R;
import com.ixtalin.mobile.android.undekabesta.databinding.CarnivalgroupInfoDialogBinding;
import com.ixtalin.mobile.android.undekabesta.databinding.CarnivalgroupListRowLayoutBinding;
import com.ixtalin.mobile.android.undekabesta.databinding.InfoDialogBinding;
import com.ixtalin.mobile.android.undekabesta.ui.util.InfoType;

/**
 * Dialog of the map screen's info buttons: the app's version, or the list of carnival groups.
 * The close button dismisses either.
 */
public class InfoDialog extends DialogFragment {

    /**
     * Tag under which the dialog is shown. MapActivityTest finds the shown fragment by this tag in
     * the activity's fragment manager.
     */
    public static final String TAG = InfoDialog.class.getSimpleName();

    private static final String ARG_INFO_TYPE = "infoType";

    /**
     * Stores the enum's name, which onCreateView turns back into a value with valueOf. A dialog
     * built any other way has no arguments, and requireArguments then throws
     * IllegalStateException.
     */
    public static InfoDialog instance(InfoType infoType) {
        InfoDialog infoDialog = new InfoDialog();
        Bundle args = new Bundle();
        args.putString(ARG_INFO_TYPE, infoType.name());
        infoDialog.setArguments(args);
        return infoDialog;
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A missing or unknown name makes valueOf throw. Every type other than APP_INFO falls
        // through to the carnival-group list.
        if (InfoType.valueOf(requireArguments().getString(ARG_INFO_TYPE)) == InfoType.APP_INFO) {
            InfoDialogBinding binding = InfoDialogBinding.inflate(inflater, container, false);
            // The version name is formatted into the app_version string. A versionName of 1.0
            // gives the "Version 1.0" that MapActivityTest expects.
            binding.appVersion.setText(getString(R.string.app_version, getVersionName()));
            binding.dialogClose.setOnClickListener(v -> dismiss());
            return binding.getRoot();
        }

        // The list layout gets its own close button, so each branch wires dismiss separately.
        CarnivalgroupInfoDialogBinding binding = CarnivalgroupInfoDialogBinding.inflate(inflater, container, false);
        binding.myRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.myRecyclerView.setAdapter(new CarnivalGroupAdapter(
            getResources().getStringArray(R.array.carnivalgroup_numbers),
            getResources().getStringArray(R.array.carnivalgroup_names),
            getResources().getStringArray(R.array.carnivalgroup_bands)));
        binding.dialogClose.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }

    /**
     * Looks up this app's own package with no extra flags and reads only its versionName. If the
     * package is not found, the version text is formatted with an empty name instead of failing.
     */
    private String getVersionName() {
        try {
            return requireContext().getPackageManager()
                .getPackageInfo(requireContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * One row per carnival group; the three arrays are read in parallel.
     */
    private static class CarnivalGroupAdapter extends RecyclerView.Adapter<CarnivalGroupAdapter.RowHolder> {
        /**
         * Index i of each array describes the same group. The arrays come from resources in the
         * order they are listed there.
         */
        private final String[] numbers;
        private final String[] names;
        private final String[] bands;

        CarnivalGroupAdapter(String[] numbers, String[] names, String[] bands) {
            this.numbers = numbers;
            this.names = names;
            this.bands = bands;
        }

        @NonNull @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RowHolder(CarnivalgroupListRowLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        /**
         * Position 1 binds the second entry of each array. The test resources give "2", "Kolo di
         * Solo" and "Banda Kaya" for that row.
         */
        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            holder.row.cgiNumber.setText(numbers[position]);
            holder.row.cgiName.setText(names[position]);
            holder.row.cgiBands.setText(bands[position]);
        }

        @Override
        public int getItemCount() {
            // The row count comes from names alone, so numbers and bands need at least as many
            // entries. Otherwise onBindViewHolder throws ArrayIndexOutOfBoundsException.
            return names.length;
        }

        static class RowHolder extends RecyclerView.ViewHolder {
            /**
             * Keeps the row's binding so that each bind sets text directly, without looking the
             * views up again.
             */
            final CarnivalgroupListRowLayoutBinding row;

            RowHolder(CarnivalgroupListRowLayoutBinding row) {
                super(row.getRoot());
                this.row = row;
            }
        }
    }
}
