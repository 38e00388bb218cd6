package ui.tricks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dfmv.skatetricks.R;

import model.Trophy;

import java.util.List;

/**
 * Adaptador para trophys
 */

public class TrophyAdapter extends RecyclerView.Adapter<TrophyAdapter.TrophyViewHolder> {

    /**
     * objeto que faz bindagem da view
     */
    private final LayoutInflater inflater;
    /**
     * lista de trofeus a colocar na view
     */
    private List<Trophy> items;
    /**
     * interface que cacha so clicks dos components
     */
    private TrophyClickListener listener;

    /**
     * Metodo que da bind a adaptador
     *
     * @param context  contexto da view
     * @param items    Lista de trofeus
     * @param listener click listerner do fragment
     */
    public TrophyAdapter(Context context, List<Trophy> items, TrophyClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        // Must be non-null. onClick calls it without a check.
        this.listener = listener;

    }

    /**
     * Caclula o numero de trofeus
     *
     * @return tamanho de trofeus
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Adiciona funcionalidade ao OnBind
     *
     * @param holder    componentes a mudar
     * @param position  id do trofe
     */
    @Override
    public void onBindViewHolder(@NonNull TrophyViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Cria o ViewHolder de uma linha
     *
     * @param parent    view pai
     * @param viewType  tipo
     * @return ViewHolder com a view criada
     */
    @Override
    public TrophyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.row_trophy, parent, false);
        return new TrophyViewHolder(itemView);
    }

    /**
     * atribui valores dos trofeus aos componentes do row_trophy
     * @param holder componentes a mudar
     * @param position id do trofeu
     */
    public void bindItem(TrophyViewHolder holder, int position) {
        Trophy currentItem = items.get(position);
        String title = currentItem.getTitle();

        //titulo do trofeu
        holder.textView.setText(title);

        int state = currentItem.getState();
        // State 0 shows a lock. Any other value counts as earned.
        if (state == 0) {
            holder.imageView.setImageResource(R.drawable.ic_lock);
        }
        else {
            holder.imageView.setImageResource(R.drawable.ic_trophy);
        }
    }

    /**
     * Interface que faz a gestao dos click dos components
     */
    public interface TrophyClickListener {

        public void onTrophyClick(int position, View view);

        public void onShareClick(int position, View view);
    }

    public class TrophyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView textView;
        final ImageView imageView;
        final ImageView shareView;

        TrophyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_id);
            imageView = itemView.findViewById(R.id.image_id);
            shareView = itemView.findViewById(R.id.image_share_id);
            // The row also gets this handler, but its id matches no case, so a tap there does
            // nothing.
            shareView.setOnClickListener(this);
            textView.setOnClickListener(this);
            imageView.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Title and icon taps open the trophy. Only the share icon triggers sharing.
            switch (view.getId()) {
                case R.id.text_id:
                case R.id.image_id:
                    listener.onTrophyClick(getAdapterPosition(), view);
                    break;
                case R.id.image_share_id:
                    listener.onShareClick(getAdapterPosition(), view);
            }
        }
    }
}
