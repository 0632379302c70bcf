/*
 * Builds and tears down the 3D scene for the current stage, chosen by SaveData.progress, and keeps
 * it in static fields that every method shares. For odd progress values 1 to 9, loadStage creates
 * a FollowCamera and a PlayerShip with a TrailBullet and particle pools. It then loads textured
 * figure and action-table pairs, wraps them in AnimatedFigureNode instances and links the
 * resulting actors to the player; even values 0 to 8 switch SaveData.stateManager to scenes[0]
 * instead. renderStage and updateStage walk the player, its children and its escorts, and
 * unloadStage disposes the loaded assets and clears the fields.
 */
import core.AnimatedFigureNode;
import core.Camera;
import core.FollowCamera;
import core.ImageLoader;
import core.SaveData;
import com.mascotcapsule.micro3d.v3.ActionTable;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Figure;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import game.effects.ParticlePool;
import game.effects.PlayerShip;
import game.effects.SceneNode;
import game.effects.SparkPool;
import game.effects.TimedEffect;
import game.effects.TrailBullet;
import game.effects.TrailChaser;
import game.effects.Turret;

/**
 * All members are static, so there is one scene at a time: loadStage replaces the fields and
 * unloadStage clears them.
 */
public class StageSetup {
	
	/**
	 * Root of the scene, where renderStage and updateStage start; it is null until an odd-progress
	 * loadStage and again after unloadStage.
	 */
	public static PlayerShip player;
	/**
	 * Each build case assigns a FollowCamera here and passes the same object into PlayerShip, so
	 * this field and the player share one camera.
	 */
	public static Camera camera;
	public static SceneNode[] actors;
	/**
	 * Only progress 7 assigns this; the other cases leave it as it was, and unloadStage sets it to
	 * null.
	 */
	public static TimedEffect[] escorts;
	
	/**
	 * figures and actionTables are filled in pairs, so index i of each comes from files with the
	 * same base name; unloadStage disposes both.
	 */
	private static Figure[] figures;
	private static ActionTable[] actionTables;
	/**
	 * One node per actor or escort; several nodes can share a single figure and action table.
	 */
	private static AnimatedFigureNode[] models;
	
	/**
	 * The player's TrailBullet, held here and also added to player as a component; each build case
	 * creates a new one with the same arguments.
	 */
	public static TrailBullet rockets;
		
	
	// ##########
	// Interface.
	// ##########
	
	public static void loadStage() {
		// Even values up to 8 hand off to scenes[0] without building anything, odd values 1 to 9
		// each build a stage, and any other value builds nothing.
		switch (SaveData.progress) {
			case 0:
			case 2:
			case 4:
			case 6:
			case 8:
				SaveData.stateManager.setState(SaveData.scenes[0]);
				break;
			case 1:
				// Create player ships and the others.
				camera = new FollowCamera(SaveData.screenWidth, SaveData.screenHeight);
				camera.setFov(768);
				// The cast holds because camera was assigned a FollowCamera two lines above; every
				// case passes 200.
				player = new PlayerShip((FollowCamera) camera, 200);
				
				rockets = new TrailBullet(10, 20, 0, 100, 0);
				
				// Add components.
				player.addComponent(rockets);
				
				// Add particle pools.
				player.addComponent(new ParticlePool(100, 1, 0, 100, 0));
				// Assets.
				actors = new SceneNode[4];
				figures = new Figure[1];
				actionTables = new ActionTable[1];
				models = new AnimatedFigureNode[4];
				// Models.
				try {
					// Any exception in this block is printed and swallowed, so a failed load
					// leaves null slots in figures or actionTables, and the node loop below still
					// runs with them.
					figures[0] = new Figure(ImageLoader.loadDecryptedBytes("/data/graphics/pirates_plane.mbac"));
					actionTables[0] = new ActionTable(ImageLoader.loadDecryptedBytes("/data/graphics/pirates_plane.mtra"));
					// The texture loop sits inside the try, so it runs only if every load above it
					// succeeded.
					for (int model = 0; model < figures.length; model++) {
						figures[model].setTexture(SaveData.texture);
					}
				} catch (Exception exceptTexture) {
					exceptTexture.printStackTrace();
				}
				// Each actor gets its own AnimatedFigureNode, while all four share the one figure
				// and action table.
				for (int actor = 0; actor < models.length; actor++) {
					models[actor] = new AnimatedFigureNode(figures[0], actionTables[0], 1000);
				}
				
				// Actors.
				actors[0] = new TrailChaser(40, models[0], -10000, 1000, 10000);
				actors[1] = new TrailChaser(40, models[1], 12000, 1000, -10000);
				actors[2] = new TrailChaser(40, models[2], -14000, 1000, -10000);
				actors[3] = new TrailChaser(40, models[3], 16000, 1000, 10000);
				for (int actor = 0; actor < actors.length; actor++) {
					// The link goes both ways. renderStage and updateStage reach actors only
					// through player.getChildren(), so an actor left out of player is neither drawn
					// nor updated.
					actors[actor].addChild(player);
					actors[actor].addComponent(new SparkPool(30, 1));
					player.addChild(actors[actor]);
				}
				break;
			case 3:
				// Create player ships and the others.
				camera = new FollowCamera(SaveData.screenWidth, SaveData.screenHeight);
				camera.setFov(768);
				player = new PlayerShip((FollowCamera) camera, 200);
				
				// Components.
				rockets = new TrailBullet(10, 20, 0, 100, 0);
				player.addComponent(rockets);
				// These two pools differ only in the sign of their third argument.
				player.addComponent(new ParticlePool(100, 1, 400, 0, 0));
				player.addComponent(new ParticlePool(100, 1, -400, 0, 0));
				// Assets.
				actors = new SceneNode[5];
				figures = new Figure[2];
				actionTables = new ActionTable[2];
				models = new AnimatedFigureNode[5];
				// Models.
				try {
					figures[0] = new Figure(ImageLoader.loadDecryptedBytes("/data/graphics/pirates_plane.mbac"));
					actionTables[0] = new ActionTable(ImageLoader.loadDecryptedBytes("/data/graphics/pirates_plane.mtra"));
					figures[1] = new Figure(ImageLoader.loadDecryptedBytes("/data/graphics/pirates_zep_kampfzep.mbac"));
					actionTables[1] = new ActionTable(ImageLoader.loadDecryptedBytes("/data/graphics/pirates_zep_kampfzep.mtra"));
					for (int model = 0; model < figures.length; model++) {
						figures[model].setTexture(SaveData.texture);
					}
				} catch (Exception exceptTexture) {
					exceptTexture.printStackTrace();
				}
				// Skeletal instances.
				for (int model = 0; model < models.length - 1; model++) {
					models[model] = new AnimatedFigureNode(figures[0], actionTables[0], 1000);
				}
				models[4] = new AnimatedFigureNode(figures[1], actionTables[1], 1000);
				// Actors.
				actors[0] = new TrailChaser(20, models[0], 10000, 1000, 10000);
				actors[1] = new TrailChaser(20, models[1], 12000, 1000, 10000);
				actors[2] = new TrailChaser(20, models[2], 14000, 1000, 10000);
				actors[3] = new TrailChaser(20, models[3], 16000, 1000, 10000);
				// The last actor is a Turret on the second figure and gets two TrailBullets below
				// instead of a SparkPool.
				actors[4] = new Turret(50, models[4], 10000, 8000, 1000, 8000);
				// Add some components.
				actors[0].addComponent(new SparkPool(30, 1));
				actors[1].addComponent(new SparkPool(30, 1));
				actors[2].addComponent(new SparkPool(30, 1));
				actors[3].addComponent(new SparkPool(30, 1));
				// The two bullet components differ only in their fourth argument.
				actors[4].addComponent(new TrailBullet(30000, 1, 73, -825, -517));
				actors[4].addComponent(new TrailBullet(30000, 1, 73, 266, -517));
				// Array.
				for (int actor = 0; actor < actors.length; actor++) {
					actors[actor].addChild(player);
					player.addChild(actors[actor]);
				}
				break;
			case 5:
				// Create player ships and the others.
				camera = new FollowCamera(SaveData.screenWidth, SaveData.screenHeight);
				camera.setFov(768);
				player = new PlayerShip((FollowCamera) camera, 200);
				
				// Components.
				rockets = new TrailBullet(10, 20, 0, 100, 0);
				player.addComponent(rockets);
				player.addComponent(new ParticlePool(100, 1, 400, 0, 0));
				player.addComponent(new ParticlePool(100, 1, 0, 100, 0));
				player.addComponent(new ParticlePool(100, 1, -400, 0, 0));
				// Assets.
				actors = new SceneNode[9];
				figures = new Figure[2];
				actionTables = new ActionTable[2];
				models = new AnimatedFigureNode[9];
				// Models.
				try {
					figures[0] = new Figure(ImageLoader.loadDecryptedBytes("/data/graphics/pirates_plane.mbac"));
					actionTables[0] = new ActionTable(ImageLoader.loadDecryptedBytes("/data/graphics/pirates_plane.mtra"));
					figures[1] = new Figure(ImageLoader.loadDecryptedBytes("/data/graphics/pirates_rocketship.mbac"));
					actionTables[1] = new ActionTable(ImageLoader.loadDecryptedBytes("/data/graphics/pirates_rocketship.mtra"));
					for (int model = 0; model < figures.length; model++) {
						figures[model].setTexture(SaveData.texture);
					}
				} catch (Exception exceptTexture) {
					exceptTexture.printStackTrace();
				}
				// Skeletal instances.
				models[0] = new AnimatedFigureNode(figures[0], actionTables[0], 1000);
				models[1] = new AnimatedFigureNode(figures[0], actionTables[0], 1000);
				models[2] = new AnimatedFigureNode(figures[0], actionTables[0], 1000);
				models[3] = new AnimatedFigureNode(figures[0], actionTables[0], 1000);
				models[4] = new AnimatedFigureNode(figures[0], actionTables[0], 1000);
				models[5] = new AnimatedFigureNode(figures[0], actionTables[0], 1000);
				models[6] = new AnimatedFigureNode(figures[1], actionTables[1], 1000);
				models[7] = new AnimatedFigureNode(figures[1], actionTables[1], 1000);
				models[8] = new AnimatedFigureNode(figures[1], actionTables[1], 1000);
				// Actors.
				actors[0] = new TrailChaser(20, models[0], 10000, 1000, 10000);
				actors[1] = new TrailChaser(20, models[1], 12000, 1000, 10000);
				actors[2] = new TrailChaser(20, models[2], -14000, 1000, 10000);
				actors[3] = new TrailChaser(20, models[3], -16000, 1000, 10000);
				actors[4] = new TrailChaser(20, models[4], 17000, 1000, -10000);
				actors[5] = new TrailChaser(20, models[5], 18000, 1000, -10000);
				actors[6] = new Turret(50, models[6], 10000, 8000, 1000, 8000);
				actors[7] = new Turret(50, models[7], 10000, -8000, 1000, 8000);
				actors[8] = new Turret(50, models[8], 10000, 8000, 1000, -8000);
				// Add some components.
				for (int actor = 0; actor < 6; actor++) {
					actors[actor].addComponent(new SparkPool(30, 1));
				}
				for (int actor = 6; actor < 9; actor++) {
					actors[actor].addComponent(new TrailBullet(30000, 1, 134, 141, -279));
					actors[actor].addComponent(new TrailBullet(30000, 1, -91, -239, -279));
				}
				// Array.
				for (int actor = 0; actor < actors.length; actor++) {
					actors[actor].addChild(player);
					player.addChild(actors[actor]);
				}
				break;
			case 7:
				// Player vehicle.
				camera = new FollowCamera(SaveData.screenWidth, SaveData.screenHeight);
				camera.setFov(768);
				player = new PlayerShip((FollowCamera) camera, 200);
				// Components.
				rockets = new TrailBullet(10, 20, 0, 100, 0);
				player.addComponent(rockets);
				player.addComponent(new ParticlePool(100, 1, 400, 300, 0));
				player.addComponent(new ParticlePool(100, 1, -400, 300, 0));
				player.addComponent(new ParticlePool(100, 1, 400, -300, 0));
				player.addComponent(new ParticlePool(100, 1, -400, -300, 0));

				// Assets.
				actors = new SceneNode[6];
				// Escorts are not children of player; each registers itself as one of its escorts,
				// which renderStage and updateStage reach through getEscorts.
				escorts = new TimedEffect[3];
				figures = new Figure[4];
				actionTables = new ActionTable[4];
				models = new AnimatedFigureNode[9];
				// Models.
				try {
					figures[0] = new Figure(ImageLoader.loadDecryptedBytes("/data/graphics/pirates_plane.mbac"));
					actionTables[0] = new ActionTable(ImageLoader.loadDecryptedBytes("/data/graphics/pirates_plane.mtra"));
					figures[1] = new Figure(ImageLoader.loadDecryptedBytes("/data/graphics/command_admiral.mbac"));
					actionTables[1] = new ActionTable(ImageLoader.loadDecryptedBytes("/data/graphics/command_admiral.mtra"));
					figures[2] = new Figure(ImageLoader.loadDecryptedBytes("/data/graphics/command_convoy1.mbac"));
					actionTables[2] = new ActionTable(ImageLoader.loadDecryptedBytes("/data/graphics/command_convoy1.mtra"));
					figures[3] = new Figure(ImageLoader.loadDecryptedBytes("/data/graphics/command_convoy2.mbac"));
					actionTables[3] = new ActionTable(ImageLoader.loadDecryptedBytes("/data/graphics/command_convoy2.mtra"));
					for (int model = 0; model < figures.length; model++) {
						figures[model].setTexture(SaveData.texture);
					}
				} catch (Exception exceptTexture) {
					exceptTexture.printStackTrace();
				}
				// Skeletal instances.
				models[0] = new AnimatedFigureNode(figures[0], actionTables[0], 1000);
				models[1] = new AnimatedFigureNode(figures[0], actionTables[0], 1000);
				models[2] = new AnimatedFigureNode(figures[0], actionTables[0], 1000);
				models[3] = new AnimatedFigureNode(figures[0], actionTables[0], 1000);
				models[4] = new AnimatedFigureNode(figures[0], actionTables[0], 1000);
				models[5] = new AnimatedFigureNode(figures[0], actionTables[0], 1000);
				models[6] = new AnimatedFigureNode(figures[1], actionTables[1], 1000);
				models[7] = new AnimatedFigureNode(figures[2], actionTables[2], 1000);
				models[8] = new AnimatedFigureNode(figures[3], actionTables[3], 1000);
				// Actors.
				actors[0] = new TrailChaser(25, models[0], 3000, -1000, 3000);
				actors[1] = new TrailChaser(25, models[1], -3000, 1000, 3000);
				actors[2] = new TrailChaser(25, models[2], 3000, -1000, -3000);
				actors[3] = new TrailChaser(25, models[3], -3000, 1000, -3000);
				actors[4] = new TrailChaser(25, models[4], 3000, -1000, -3000);
				actors[5] = new TrailChaser(25, models[5], -3000, 1000, -3000);
				// Escorts.
				escorts[0] = new TimedEffect(models[6], player, 50000L, -1000, 1000, 3000);
				escorts[1] = new TimedEffect(models[7], player, 100000L, 1000, 0, 0);
				escorts[2] = new TimedEffect(models[8], player, 150000L, 0, 1000, -3000);
				// Add some components.
				actors[0].addComponent(new SparkPool(30, 1));
				actors[1].addComponent(new SparkPool(30, 1));
				actors[2].addComponent(new SparkPool(30, 1));
				actors[3].addComponent(new SparkPool(30, 1));
				actors[4].addComponent(new SparkPool(30, 1));
				actors[5].addComponent(new SparkPool(30, 1));
				
				// Array.
				for (int actor = 0; actor < actors.length; actor++) {
					actors[actor].addChild(player);
					player.addChild(actors[actor]);
				}
				break;
			case 9:
				// Create player ships and the others.
				camera = new FollowCamera(SaveData.screenWidth, SaveData.screenHeight);
				camera.setFov(768);
				player = new PlayerShip((FollowCamera) camera, 200);
				
				// Components.
				rockets = new TrailBullet(10, 20, 0, 100, 0);
				player.addComponent(rockets);
				player.addComponent(new ParticlePool(100, 1, 400, 300, 0));
				player.addComponent(new ParticlePool(100, 1, -400, 300, 0));
				player.addComponent(new ParticlePool(100, 1, 400, -300, 0));
				player.addComponent(new ParticlePool(100, 1, -400, -300, 0));
				// Assets.
				actors = new SceneNode[9];
				figures = new Figure[2];
				actionTables = new ActionTable[2];
				models = new AnimatedFigureNode[9];
				// Models.
				try {
					figures[0] = new Figure(ImageLoader.loadDecryptedBytes("/data/graphics/pirates_zep_captain.mbac"));
					actionTables[0] = new ActionTable(ImageLoader.loadDecryptedBytes("/data/graphics/pirates_zep_captain.mtra"));
					figures[1] = new Figure(ImageLoader.loadDecryptedBytes("/data/graphics/pirates_geifighter.mbac"));
					actionTables[1] = new ActionTable(ImageLoader.loadDecryptedBytes("/data/graphics/pirates_geifighter.mtra"));
					for (int model = 0; model < figures.length; model++) {
						figures[model].setTexture(SaveData.texture);
					}
				} catch (Exception exceptTexture) {
					exceptTexture.printStackTrace();
				}
				// Skeletal instances.
				models[0] = new AnimatedFigureNode(figures[0], actionTables[0], 2000);
				// Starts at 1 because slot 0 already holds the node on the first figure; the
				// remaining eight share the second.
				for (int model = 1; model < models.length; model++) {
					models[model] = new AnimatedFigureNode(figures[1], actionTables[1], 1000);
				}
				// Actors.
				actors[0] = new Turret(100, models[0], 5000, 10000, 0, 10000);
				actors[1] = new TrailChaser(20, models[1], 10000, -7000, 10000);
				actors[2] = new TrailChaser(20, models[2], 14000, -5000, 110000);
				actors[3] = new TrailChaser(20, models[3], 9000, 1000, 110000);
				actors[4] = new TrailChaser(20, models[4], 22000, 0, 13000);
				actors[5] = new TrailChaser(20, models[5], -13000, -2000, 13000);
				actors[6] = new TrailChaser(20, models[6], -12000, 6000, -10000);
				actors[7] = new TrailChaser(20, models[7], -16000, -1000, -11000);
				actors[8] = new TrailChaser(20, models[8], -20000, -2000, -12000);
				// Array.
				for (int actor = 0; actor < actors.length; actor++) {
					actors[actor].addChild(player);
					actors[actor].addComponent(new SparkPool(30, 1));
					player.addChild(actors[actor]);
				}
				break;
		}
		// Runs for every progress value, including the even ones that build nothing.
		System.gc();
	}
	
	/**
	 * Drops every static reference to the scene; figures and action tables are disposed first, and
	 * the rest are only set to null.
	 */
	public static void unloadStage() {
		player = null;
		actors = null;
		escorts = null;
		
		// A list of matching assets to unload.
		if (figures != null) {
			// A slot whose load failed is null.
			for (int figure = 0; figure < figures.length; figure++) {
				if (figures[figure] != null) {
					figures[figure].dispose();
				}
			}
		}
		figures = null;
		
		// Same null-slot check as for figures, since a failed load can leave any slot empty.
		if (actionTables != null) {
			for (int table = 0; table < actionTables.length; table++) {
				if (actionTables[table] != null) {
					actionTables[table].dispose();
				}
			}
		}
		actionTables = null;
		models = null;
		
		camera = null;
		rockets = null;
		// Requested only after every field is cleared, so the dropped scene objects have no
		// references left from this class.
		System.gc();
	}

	/**
	 * Requires a stage built by loadStage, since player is null before that and after unloadStage.
	 * The player draws first, then its children, then its escorts.
	 */
	public static void renderStage(Camera viewport, Graphics3D renderer, Effect3D shader) {
		player.render(viewport, renderer, shader);
		// getChildren() is read again on each test, and a null result ends the loop before
		// anything is drawn.
		for (int actor = 0; player.getChildren() != null && actor < player.getChildren().length; actor++) {
			player.getChildren()[actor].render(viewport, renderer, shader);
		}
		for (int fx = 0; player.getEscorts() != null && fx < player.getEscorts().length; fx++) {
			// Escorts are drawn with draw rather than render; stages other than progress 7 may
			// leave getEscorts() null, which skips this loop.
			player.getEscorts()[fx].draw(viewport, renderer, shader);
		}
	}

	/**
	 * Needs the same built stage as renderStage and keeps the same order: player, then its
	 * children, then its escorts.
	 */
	public static void updateStage(long elapsed) {
		// The player updates before any child or escort in each call.
		player.update(elapsed);
		for (int actor = 0; player.getChildren() != null && actor < player.getChildren().length; actor++) {
			player.getChildren()[actor].update(elapsed);
		}
		for (int fx = 0; player.getEscorts() != null && fx < player.getEscorts().length; fx++) {
			player.getEscorts()[fx].update(elapsed);
		}
	}
}
