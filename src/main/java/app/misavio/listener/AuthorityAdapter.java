/*
 * Shows a list of authority settings as rows with a title and a switch, and reports switch flips
 * through an AuthorityChangeListener. Each bind gives the switch a new AuthorityCheckListener tied
 * to that row's setting. That listener looks up the adapter's callback through getListener at the
 * moment the switch changes, so a callback set after binding still receives events.
 */
package app.misavio.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.AuthoritySetting;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

public class AuthorityAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Held by reference, not copied; the item count and binding read it directly, so a caller that
     * changes it must call a notify method afterwards.
     */
    public List<AuthoritySetting> authorities;
    public AuthorityChangeListener listener;

    public AuthorityAdapter(Context context ,List<AuthoritySetting> authorities){
        this.context = context;
        this.authorities = authorities;
    }

    /**
     * Static accessor used by AuthorityCheckListener; returns null when no callback has been set.
     */
    public static AuthorityChangeListener getListener(AuthorityAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        return authorities.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AuthorityViewHolder) {
            AuthorityViewHolder authorityViewHolder = (AuthorityViewHolder)holder;
            AuthoritySetting authority = authorities.get(position);
            bindAuthority(authorityViewHolder,authority);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the parent's layout params apply;
        // viewType is ignored because all rows share one layout.
        View view = LayoutInflater.from(context).inflate(R.layout.authority_setting_item,parent,false);
        return new AuthorityViewHolder(view);
    }

    private void bindAuthority(AuthorityViewHolder viewHolder,final AuthoritySetting authority){
        // Detaching the old listener first stops setChecked on a recycled row from firing the
        // previous row's callback as if the user had flipped it.
        viewHolder.switchButton.setOnCheckedChangeListener(null);
        viewHolder.titleView.setText(authority.getTitle());
        // Only status 1 shows as on; any other value, such as 0 or 2, shows as off.
        if (authority.getStatus() == 1) {
            viewHolder.switchButton.setChecked(true);
        } else {
            viewHolder.switchButton.setChecked(false);
        }
        viewHolder.switchButton.setOnCheckedChangeListener(new AuthorityCheckListener(this,authority));
    }

    class AuthorityViewHolder extends RecyclerView.ViewHolder{
        public TextView titleView;
        public SwitchButton switchButton;
        public AuthorityViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_authority);
            switchButton = itemView.findViewById(R.id.switch_button);
        }
    }

    public void setListener(AuthorityChangeListener listener){
        this.listener = listener;
    }

    public interface AuthorityChangeListener {
        void onAuthorityChanged(boolean isChecked, AuthoritySetting setting);
    }
}
