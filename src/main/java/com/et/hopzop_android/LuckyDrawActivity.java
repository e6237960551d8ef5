/*
 * The user's lucky draw numbers over the day range picked in the spinner
 * (AccountMethods.getLucktdrawNo), each with the activity that earned it; winners are marked.
 */
package com.et.hopzop_android;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.et.hopzop_android.bo.LuckyDrawBo;
import com.et.hopzop_android.endpoints.AccountMethods;
import com.et.hopzop_android.utils.MenudrawerSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the shared list layout, activity_my_list, through MenudrawerSupport.
 */
public class LuckyDrawActivity extends BaseActivity {

    private ListView numbersView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new MenudrawerSupport().intializeMenudrawer(this, R.layout.activity_my_list);
        setTitle("Lucky Draw");
        numbersView = findViewById(R.id.listView);
        // An empty adapter, including one built from a null result, shows nodataTxt instead of the
        // list.
        numbersView.setEmptyView(findViewById(R.id.nodataTxt));
        Spinner rangeSpinner = findViewById(R.id.spinner);
        rangeSpinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.lucky_draw_ranges, android.R.layout.simple_spinner_dropdown_item));
        // A Spinner reports its first item as selected once it is laid out. That first callback
        // makes the initial request, so onCreate makes no request of its own.
        rangeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // "7 days" asks for the range "7"; "All" goes as it is
                String range = parent.getItemAtPosition(position).toString().split(" ")[0];
                // Each selection sends a new request, and the newest reply to arrive replaces the
                // list.
                AccountMethods.getLucktdrawNo(LuckyDrawActivity.this, range, numbers -> showNumbers(numbers));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void showNumbers(ArrayList<LuckyDrawBo> numbers) {
        List<String> rows = new ArrayList<>();
        if (numbers != null) {
            for (LuckyDrawBo number : numbers) {
                // The winner flag is compared with Y ignoring case. For example, number 1234
                // flagged y shows as "1234  (Winning number)", with the activity name and date on
                // a second line.
                rows.add(number.luckyDrawNumber + ("Y".equalsIgnoreCase(number.isWinningNumber) ? "  (Winning number)" : "")
                        + "\n" + number.activityName + ", " + number.activityDate);
            }
        }
        numbersView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
