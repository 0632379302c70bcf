import com.mascotcapsule.micro3d.v3.Figure;

/**
 * Sprite that always reports kind 1; construction is delegated unchanged.
 */
public class CommandPlaneVariant extends FigureSprite {

    private static final int DEFAULT_MODE = 1;
    
    public CommandPlaneVariant(Figure figure, int id, int xp, int mz, int ty, int numPool) {
        super(figure, id, xp, mz, ty, numPool);
    }

    public int getKind() {
        return 1;
    }

}
