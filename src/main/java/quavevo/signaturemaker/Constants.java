package quavevo.signaturemaker;

/**
 * Values shared by the screens.
 */
public class Constants {

    /**
     * Absolute path of the last saved picture, or null while nothing was saved on this screen.
     */
    public static String filetosave;

    /**
     * Asset paths of the fonts offered by the font panel of StepbyStep.
     */
    public static final String[] fonts = {"fonts/DejaVuSerif-Italic.ttf",
            "fonts/DejaVuSans-Oblique.ttf", "fonts/DejaVuSansMono-Oblique.ttf"};
}
