/*
 * Holds a skybox figure, a star plane and a cloud layer in static fields and draws them in that
 * order on each render call. load replaces any earlier resources by calling unload first. render
 * needs a completed load, because it uses all three layers without null checks.
 */
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Figure;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Texture;

import core.Camera;
import core.FixedFigureNode;
import core.Fragments;
import core.ImageLoader;
import core.Plane3D;
import core.SaveData;
import core.SceneNode;

/**
 * Sky rendering layer with skybox and cloud layers.
 */
public final class SkyRenderer
{
    // Skybox
    private static SceneNode skyboxDrawable;
    private static Texture skyboxTexture;
    private static Figure skyboxFigure;

    private static SceneNode starLayer;
    private static SceneNode cloudLayer;
    private static Texture cloudTexture;

    /**
     * Load or reload sky textures and geometry.
     * Previous resources are released before loading.
     */
    public static void load()
    {
        try
        {
            // Calling unload first means a repeated load disposes the previous textures and figure
            // rather than just dropping them.
            unload();

            // Skybox
            skyboxTexture = new Texture(ImageLoader.loadDecryptedBytes("/data/graphics/skybox.bmp"), true);
            skyboxFigure = new Figure(ImageLoader.loadDecryptedBytes("/data/graphics/skybox.mbac"));
            skyboxFigure.setTexture(skyboxTexture);
            skyboxDrawable = new FixedFigureNode(skyboxFigure);

            // Cloud plane
            cloudTexture = new Texture(ImageLoader.loadDecryptedBytes("/data/graphics/cloud.bmp"), true);
            cloudLayer = new Fragments(20, 1000, 1000, cloudTexture, 0, 0, 128, 128);

            // The star plane uses the shared SaveData.texture, which unload does not dispose.
            starLayer = new Plane3D(SaveData.texture, 192, 64, 255, 128);
        }
        catch (Exception e)
        {
            // A failure stops loading at that point and is only printed, which leaves the later
            // fields null.
            e.printStackTrace();
        }
    }

    /**
     * Release all sky resources.
     */
    public static void unload()
    {
        // The null checks let unload run before any load, and each texture and the figure are
        // disposed before their references are dropped.
        if (skyboxTexture != null)
        {
            skyboxTexture.dispose();
        }
        if (skyboxFigure != null)
        {
            skyboxFigure.dispose();
        }
        skyboxTexture = null;
        skyboxFigure = null;
        skyboxDrawable = null;

        if (cloudTexture != null)
        {
            cloudTexture.dispose();
        }
        cloudTexture = null;
        cloudLayer = null;
        starLayer = null;
    }

    /**
     * Render the sky.
     */
    public static void render(Camera camera, Graphics3D graphics, Effect3D effect)
    {
        skyboxDrawable.render(camera, graphics, effect);
        // The skybox is flushed on its own so it is submitted before the star and cloud layers are
        // drawn.
        graphics.flush();
        starLayer.render(camera, graphics, effect);
        cloudLayer.render(camera, graphics, effect);
    }
}
