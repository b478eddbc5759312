/*
 * Supplies the shared row models and list adapter for the rule screens. Each concrete dialog
 * returns an ordered list of view objects from SS_getRuleList, and the inherited adapter reads
 * that list on every count, type and bind call. An entry's class picks its view type, except split
 * lines and spaces, which are matched by identity with shared singletons. The view type then picks
 * the layout inflated and the holder built. Image-and-text and title-and-body entries carry
 * drawable and string resource ids that binding writes into the holder's views, while split lines
 * and spaces are layout-only rows.
 */
package com.evvitra.game.klondike.ui.rule;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.ui.common.SS_BaseAdapter;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;
import com.evvitra.game.klondike.util.SS_LocalizationUtil;

import java.util.List;

public abstract class SS_AbstractRuleDialog extends SS_BaseDialog {
    /**
     * Root of all row models. Its private constructor lets only classes nested in this dialog
     * extend it directly.
     */
    public static abstract class SS_RuleViewObject {
        private SS_RuleViewObject() {
        }
    }

    /**
     * Text-only row holding two string resource ids, a title and a body. The adapter gives it the
     * pure-text view type.
     */
    private static class TitleBodyViewObject extends SS_RuleViewObject {
        private final Integer title;
        private final Integer body;

        private TitleBodyViewObject(Integer title, Integer body) {
            this.title = title;
            this.body = body;
        }

        public Integer getBody() {
            return body;
        }

        public Integer getTitle() {
            return title;
        }
    }

    private static class SplitLineViewObject extends SS_RuleViewObject {
    }

    private static class SpaceViewObject extends SS_RuleViewObject {
    }

    /**
     * Holds no extra data and exists only so the adapter can give rule 4 its own view type and, in
     * the old UI, its own layout.
     */
    private static class Rule4ViewObject extends SS_RuleImageTextViewObject {
        private Rule4ViewObject(Integer ruleImage, Integer ruleText) {
            super(ruleImage, ruleText);
        }
    }

    /**
     * Shared row models reused by both concrete dialogs' page lists. Each pairs a drawable id with
     * a string id.
     */
    protected static final SS_RuleImageTextViewObject RULE_0 = new SS_RuleImageTextViewObject(R.drawable.ic_rule_0,
            R.string.rule_0_text);
    protected static final SS_RuleImageTextViewObject RULE_1 = new SS_RuleImageTextViewObject(R.drawable.ic_rule_1,
            R.string.rule_1_text);
    protected static final SS_RuleImageTextViewObject RULE_2 = new SS_RuleImageTextViewObject(R.drawable.ic_rule_2,
            R.string.rule_2_text);
    protected static final SS_RuleImageTextViewObject RULE_3 = new SS_RuleImageTextViewObject(R.drawable.ic_rule_3,
            R.string.rule_3_text);
    /**
     * Declared with the base type but built as Rule4ViewObject, which is what steers it to the
     * rule-4 view type.
     */
    protected static final SS_RuleImageTextViewObject RULE_4 = new Rule4ViewObject(R.drawable.ic_rule_4, R.string.rule_4_text);
    protected static final SS_RuleImageTextViewObject RULE_5 = new SS_RuleImageTextViewObject(R.drawable.ic_rule_5,
            R.string.rule_5_text);
    protected static final TitleBodyViewObject RULE_6 = new TitleBodyViewObject(R.string.rule_6_title, R.string.rule_6_body);
    protected static final TitleBodyViewObject RULE_7 = new TitleBodyViewObject(R.string.rule_7_title, R.string.rule_7_body);
    /**
     * Single shared instances. The adapter recognises split lines and spaces only by reference
     * equality with these, so lists must use them rather than new instances.
     */
    protected static final SplitLineViewObject SPLIT_LINE = new SplitLineViewObject();
    protected static final SpaceViewObject SPACE = new SpaceViewObject();

    /**
     * Ordered rows to show. The adapter calls this for every count, type and bind, so positions
     * stay consistent only if it keeps returning the same list.
     */
    @NonNull
    protected abstract List<SS_RuleViewObject> SS_getRuleList();

    /**
     * Built with each dialog instance because the adapter is an inner class that reads this
     * dialog's SS_getRuleList.
     */
    @NonNull
    protected final SS_RuleAdapter adapter = new SS_RuleAdapter();

    public class SS_RuleAdapter extends SS_BaseAdapter<RecyclerView.ViewHolder> {
        /**
         * View type codes. They only need to differ from each other, since the type, create and
         * bind methods all test against these same constants.
         */
        private static final int SPLIT_LINE = 0;
        private static final int RULE_IMAGE_TEXT = -1;
        private static final int RULE_PURE_TEXT = -2;
        private static final int RULE_4 = 4;
        private static final int SPACE = Integer.MAX_VALUE;

        protected SS_RuleAdapter() {
        }

        @Override
        public int getItemCount() {
            return SS_getRuleList().size();
        }

        @Override
        public int getItemViewType(int position) {
            SS_RuleViewObject rule = SS_getRuleList().get(position);
            // Rule4ViewObject is tested first because it is also an SS_RuleImageTextViewObject and
            // would otherwise get RULE_IMAGE_TEXT.
            if (rule instanceof Rule4ViewObject) {
                return RULE_4;
            } else if (rule instanceof TitleBodyViewObject) {
                return RULE_PURE_TEXT;
            } else if (rule instanceof SS_RuleImageTextViewObject) {
                return RULE_IMAGE_TEXT;
            } else if (rule == SS_AbstractRuleDialog.SPLIT_LINE) {
                return SPLIT_LINE;
            } else if (rule == SS_AbstractRuleDialog.SPACE) {
                return SPACE;
            } else {
                // Any other entry, including a split line or space that is not the shared
                // singleton, throws here when the list is laid out.
                throw new RuntimeException("unknown rule: " + rule);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SS_RuleViewObject rule = SS_getRuleList().get(position);
            // Dispatch uses the holder's view type, so the casts match the holder built in
            // onCreateViewHolder. Split-line and space rows fall through with nothing to bind.
            int viewType = holder.getItemViewType();
            if (viewType == RULE_PURE_TEXT) {
                PureTextViewHolder pureTextViewHolder = (PureTextViewHolder) holder;
                TitleBodyViewObject ruleObject = (TitleBodyViewObject) rule;
                pureTextViewHolder.titleView.setText(ruleObject.getTitle());
                pureTextViewHolder.bodyView.setText(ruleObject.getBody());
            } else if (viewType == RULE_4 || viewType == RULE_IMAGE_TEXT) {
                ImageTextViewHolder imageTextViewHolder = (ImageTextViewHolder) holder;
                SS_RuleImageTextViewObject ruleObject = (SS_RuleImageTextViewObject) rule;
                imageTextViewHolder.imageView.setImageResource(ruleObject.SS_getRuleImage());
                imageTextViewHolder.textView.setText(ruleObject.SS_getRuleText());
            }
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The base adapter's hook still runs before inflating, and its return value is
            // ignored.
            super.onCreateViewHolder(parent, viewType);
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == RULE_PURE_TEXT) {
                View view = inflater.inflate(R.layout.item_rule_pure_text, parent, false);
                return new PureTextViewHolder(view);
            } else if (viewType == SPLIT_LINE) {
                View view = inflater.inflate(R.layout.item_split_line, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            } else if (viewType == SPACE) {
                View view = inflater.inflate(R.layout.item_rule_space, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            } else {
                // Only rule 4 and plain image-text rows reach here. The new UI uses one layout for
                // both, while the old UI gives rule 4 a separate layout.
                if (UIExperiment.getInstance().useNewUI()) {
                    View view = inflater.inflate(R.layout.ui2_item_rule, parent, false);
                    return new ImageTextViewHolder(view);
                } else {
                    View view = inflater.inflate(viewType == RULE_4 ? R.layout.item_rule_4 : R.layout.item_rule, parent,
                            false);
                    return new ImageTextViewHolder(view);
                }
            }
        }
    }

    /**
     * Image-and-text row model holding a drawable id and a string id. The adapter treats any
     * instance that is not a Rule4ViewObject as RULE_IMAGE_TEXT.
     */
    public static class SS_RuleImageTextViewObject extends SS_RuleViewObject {
        private final Integer ruleImage;
        private final Integer ruleText;

        public SS_RuleImageTextViewObject(Integer ruleImage, Integer ruleText) {
            this.ruleImage = ruleImage;
            this.ruleText = ruleText;
        }

        public Integer SS_getRuleImage() {
            return ruleImage;
        }

        public Integer SS_getRuleText() {
            return ruleText;
        }
    }

    private class PureTextViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView bodyView;

        PureTextViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tvTitle);
            bodyView = view.findViewById(R.id.tvBody);
            // Gravity is set once, from the right-to-left check at construction, so recycled
            // holders keep the alignment chosen when they were made.
            titleView.setGravity(SS_LocalizationUtil.SS_isRtl(view.getContext()) ? Gravity.RIGHT : Gravity.LEFT);
            bodyView.setGravity(SS_LocalizationUtil.SS_isRtl(view.getContext()) ? Gravity.RIGHT : Gravity.LEFT);
        }
    }

    private class ImageTextViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView textView;

        ImageTextViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.ivRule);
            textView = view.findViewById(R.id.tvRule);
            // Only the text is aligned for right-to-left, and the image keeps its layout position.
            textView.setGravity(SS_LocalizationUtil.SS_isRtl(view.getContext()) ? Gravity.RIGHT : Gravity.LEFT);
        }
    }
}
