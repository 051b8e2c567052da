package quavevo.signaturemaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.File;

/**
 * Grid of files in the "Signature" folder on external storage. Tapping a tile opens MyCardsSlider
 * at that tile.
 */
public class MyCards extends Activity implements AdapterView.OnItemClickListener {

    /**
     * A Total list of files showing  saved signature file in  the data card. These file will be
     * shown to user for selection.
     */
    File[] totalFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_selector_layout);
        GridView gridView = findViewById(R.id.base_grid);
        totalFiles = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "Signature").listFiles();
        /*listFiles() returns null while the folder does not exist yet*/
        if (totalFiles == null) {
            // An empty array lets the adapter report zero items instead of failing in getCount.
            totalFiles = new File[0];
        }
        gridView.setAdapter(new GridViewAdapter(this, totalFiles));
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // MyCardsSlider lists the folder again itself, so this index only matches while both
        // listings return the same order.
        Intent intent = new Intent(this, MyCardsSlider.class);
        /*Pass the current grid position to the next activity*/
        intent.putExtra("EXTRA_ITEM", position);
        startActivity(intent);
    }
}
