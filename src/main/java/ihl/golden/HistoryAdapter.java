/*
 * Renders each history entry, a "value|golden|remainder" string, as a row of three formatted
 * numbers. formatValue builds a grouped DecimalFormat whose decimal count is the precision stored
 * in the Variables application object, so changing that value and calling notifyDataSetChanged
 * reformats every row. getView inflates a new row, parses and formats every entry into three
 * parallel lists, and picks the element at the requested position.
 */
package ihl.golden;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends ArrayAdapter<String> {
    /**
     * Needed both for its layout inflater and for its application context, which holds the
     * precision.
     */
    private final Activity activity;
    private final ArrayList<String> items;
    public HistoryAdapter(Activity activity, ArrayList<String> items) {
        super(activity, R.layout.mylist, items);
        this.activity = activity;
        this.items = items;
    }

    /**
     * Picks a pattern with exactly getDp() fixed decimals, from none for 0 up to eleven for 11;
     * any other number keeps the two-decimal default. Example: precision 3 turns 1234.56 into
     * "1,234.560", precision 0 turns it into "1,235".
     */
    private String formatValue(Double value) {
        DecimalFormat df = new DecimalFormat("#,###.00");
        // Switching on the Integer unboxes it, so a null precision would throw; Variables sets it
        // to 2 when the application starts.
        switch (((Variables) activity.getApplicationContext()).getDp()) {
            case 0:
                df = new DecimalFormat("#,###");
                break;
            case 1:
                df = new DecimalFormat("#,###.0");
                break;
            case 2:
                df = new DecimalFormat("#,###.00");
                break;
            case 3:
                df = new DecimalFormat("#,###.000");
                break;
            case 4:
                df = new DecimalFormat("#,###.0000");
                break;
            case 5:
                df = new DecimalFormat("#,###.00000");
                break;
            case 6:
                df = new DecimalFormat("#,###.000000");
                break;
            case 7:
                df = new DecimalFormat("#,###.0000000");
                break;
            case 8:
                df = new DecimalFormat("#,###.00000000");
                break;
            case 9:
                df = new DecimalFormat("#,###.000000000");
                break;
            case 10:
                df = new DecimalFormat("#,###.0000000000");
                break;
            case 11:
                df = new DecimalFormat("#,###.00000000000");
                break;
        }
        // Keeps the leading zero of values below one, so 0.618 prints as "0.62", not ".62".
        df.setMinimumIntegerDigits(1);
        return df.format(value);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent){
        LayoutInflater inflater = activity.getLayoutInflater();
        View cv = inflater.inflate(R.layout.mylist, null, true);
        try {

            TextView valueTextView = cv.findViewById(R.id.textViewMain);
            TextView goldenTextView = cv.findViewById(R.id.textViewY1);
            TextView remainderTextView = cv.findViewById(R.id.textViewY2);
            List<String> valuelist = new ArrayList<>();
            List<String> goldenlist = new ArrayList<>();
            List<String> remainderlist = new ArrayList<>();
            try {
                // Every entry is reformatted on each call, so the work for one row grows with the
                // length of the history; an entry whose parsing throws is skipped by the inner
                // catch.
                for (int i = 0; i <= items.size(); i++) {
                    try {
                        // split takes a regex, so the pipe is escaped; parts 0, 1 and 2 are the
                        // value, golden part and remainder. Example: "10.0|6.18…|3.81…" at
                        // precision 2 gives "10.00", "6.18" and "3.82".
                        String value = formatValue(Double.valueOf(items.get(i).split("\\|")[0]));
                        String golden = formatValue(Double.valueOf(items.get(i).split("\\|")[1]));
                        String remainder = formatValue(Double.valueOf(items.get(i).split("\\|")[2]));
                        valuelist.add(value);
                        goldenlist.add(golden);
                        remainderlist.add(remainder);
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
            String[] historyvalueArray = valuelist.toArray(new String[valuelist.size()]);
            String[] historygoldenArray = goldenlist.toArray(new String[goldenlist.size()]);
            String[] historyremainderArray = remainderlist.toArray(new String[remainderlist.size()]);
            // Indexing by position ties row n to the nth formatted entry; if any step throws, the
            // outer catch returns the row with its layout's default text.
            valueTextView.setText(historyvalueArray[position]);
            goldenTextView.setText(historygoldenArray[position]);
            remainderTextView.setText(historyremainderArray[position]);
        } catch (Exception e) {
        }
        return cv;
    }
}
