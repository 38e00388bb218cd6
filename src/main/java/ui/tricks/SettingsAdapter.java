/*
 * RecyclerView adapter that shows each Player's name in an editable field and saves edits straight
 * to the database. Each row's TextWatcher writes the typed name into the Player at that row's
 * adapter position. It then persists the player through App.getDatabase().updatePlayer, resetting
 * that player's letters and elimination. Only the first view holder this adapter creates asks for
 * focus.
 */
package ui.tricks;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dfmv.skatetricks.AppWork.App;
import dfmv.skatetricks.R;

import model.Player;

import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.NameViewHolder> {

    //    variaveis globais
    private List<Player> items;
    private LayoutInflater inflater;
    /**
     * Written on every bind, so it holds the position bound last, not the one being edited.
     */
    private int position;
    /**
     * Shared by all holders of this adapter, so only the first one created takes focus.
     */
    boolean focusRequested = false;

    //    constructor do adapter
    public SettingsAdapter(Context context, List<Player> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    //    metodo para bindar com a lista de items
    public void bindItem(NameViewHolder holder, int position) {
        // Stores the last bound position and shows that player's saved name, also in a reused row.
        this.position = position;
        // setText also runs the TextWatcher added in NameViewHolder.
        holder.nameEdit.setText(items.get(position).getName());
    }

    //contar quantos items editar na lsita
    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull NameViewHolder holder, int position) {
        bindItem(holder, position);
    }


    @Override
    public NameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //        atribui o layout ao item do recycler view
        View itemView = inflater.inflate(R.layout.item_gos_settings, parent, false);
        return new NameViewHolder(itemView);
    }

    public class NameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        EditText nameEdit;


        NameViewHolder(View itemView) {
            super(itemView);
            nameEdit = itemView.findViewById(R.id.etPlayerName);
            if (!focusRequested) {
                nameEdit.requestFocus();
                focusRequested = true;
            }

//            ao mudar algo na caixa de texto
            nameEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    String newName = nameEdit.getText().toString();
                    // Names of 0 or 1 characters are not saved. Typing "J" leaves the player as it
                    // was, and "Jo" then stores "Jo".
                    if (newName.length() > 1) {
                        // Uses the row's current adapter position, so the edit goes to the player
                        // shown in this row even after rows have moved.
                        Player playerEdit = items.get(getAdapterPosition());
                        playerEdit.setName(newName);
                        // A renamed player restarts with no letters and elimination set to 0, all
                        // in the same update.
                        playerEdit.setLetters("");
                        playerEdit.setEliminated(0);
                        App.getDatabase().updatePlayer(playerEdit);

                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tvLetters) {
                if (mCallback != null) {
                    // SettingsCallback declares no events to forward the click to
                }
            }
        }
    }

    private SettingsCallback mCallback;

    public interface SettingsCallback {
    }


}
