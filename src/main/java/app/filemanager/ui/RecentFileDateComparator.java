package app.filemanager.ui;

import com.garnonex.filemanager.storage.RecentFile;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Comparator;

public class RecentFileDateComparator implements Comparator {
    public DateFormat dateFormat;

    public RecentFileDateComparator(RecentFile.LoadFilesTask sorter) {
        this.dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
    }

    // Newest first
    @Override
    public int compare(Object o1, Object o2) {
        // Dates come from the date field in "MM/dd/yyyy HH:mm" form, and o2 is compared first.
        // A parse failure throws and aborts the sort.
        String date1 = ((AudioFileInfo) o1).date;
        try {
            return this.dateFormat.parse(((AudioFileInfo) o2).date).compareTo(this.dateFormat.parse(date1));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
