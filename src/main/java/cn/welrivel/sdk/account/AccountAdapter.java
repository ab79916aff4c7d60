/*
 * Feeds a list widget with saved accounts, one row per account showing the username and a clear
 * button. Rows are inflated once and reused through a ViewHolder kept in the view's tag. The clear
 * button's DeleteClickListener reads this adapter's list and context directly and changes the list
 * in place.
 */
package cn.welrivel.sdk.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welrivel.sdk.model.SavedAccount;
import cn.welrivel.sdk.util.ResourceUtils;

import java.util.List;

public class AccountAdapter extends BaseAdapter {

    Context context = null;
    /**
     * May be null, in which case getCount reports 0; DeleteClickListener removes entries from this
     * same list object.
     */
    List<SavedAccount> items;

    public AccountAdapter(Context context, List<SavedAccount> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        if (this.items == null) {
            return 0;
        } else {
            return this.items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SavedAccount accountInfo = this.items.get(position);
        ViewHolder holder;
        // A null convertView means no row is available to recycle, so the layout is inflated and
        // its two child views are found once and stored in the tag; recycled rows skip these
        // lookups.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            convertView = inflater.inflate(ResourceUtils.getResourceId(this.context, "layout", "dx_login_select_item"), null);
            holder = new ViewHolder();
            holder.clearButton = (ImageView) convertView.findViewById(
                    ResourceUtils.getResourceId(context, "id", "tv_login_select_account_clear"));
            holder.usernameView = (TextView) convertView.findViewById(ResourceUtils.getResourceId(this.context,
                    "id", "tv_login_select_account_username"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The first entry gets a suffix marking it as the most recent login.
        if (position == 0) {
            holder.usernameView.setText(accountInfo.getUserName() + " (上一次登录)");
        } else {
            holder.usernameView.setText(accountInfo.getUserName());
        }

        // A new listener is set on every bind, so a recycled row deletes its current position
        // rather than the one it was first built for.
        holder.clearButton.setOnClickListener(new DeleteClickListener(this, position));

        return convertView;
    }

    class ViewHolder {
        ImageView clearButton;
        TextView usernameView;
    }


}
