/*
 * Wraps a Figure as a FigureSprite, passing every constructor argument through unchanged, and
 * always reports kind 1.
 */
import com.mascotcapsule.micro3d.v3.Figure;

public class CommandPlaneVariant extends FigureSprite {

    private static final int DEFAULT_MODE = 1;
    
    public CommandPlaneVariant(Figure figure, int radius, int width, int height, int centerX, int centerY) {
        super(figure, radius, width, height, centerX, centerY);
    }

    public int getKind() {
        return 1;
    }

}
