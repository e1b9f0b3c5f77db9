/* AppCompatActivity under its shrunk name (the real class is served: androidx.appcompat). */
package b.b.k;

public class n extends androidx.appcompat.app.AppCompatActivity {
}
