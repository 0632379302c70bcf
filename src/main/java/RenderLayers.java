/*
 * Holds a terrain root node and three linked node lists, for overlays, objects and effects, and
 * renders and hit-tests them. Each list starts as the SceneNode.EMPTY sentinel; an add call either
 * makes the node the head or replaces the head with the result of addChild. The walkers follow
 * each node's parent link until they reach EMPTY. Object hits return a kind or type and damage
 * living actors, and effect hits return a level. Terrain and overlays are drawn on every render;
 * objects and effects are updated and drawn only when requested.
 */
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Figure;
import com.mascotcapsule.micro3d.v3.Graphics3D;

import core.Camera;
import core.FigureNode;
import core.SceneNode;

public class RenderLayers {
	private SceneNode overlayList;
	private SceneNode objectList;
	private SceneNode effectList;
	private SceneNode rootNode;
	
	public RenderLayers(int initialZPosition, Figure terrainFigure,
						int terrainLength) {
		// The terrain figure is the fixed root, placed on the z axis at the given start.
		rootNode = new FigureNode(terrainFigure, terrainLength);
		rootNode.setPosition(0, 0, initialZPosition);
		objectList = SceneNode.EMPTY;
		effectList = SceneNode.EMPTY;
		overlayList = SceneNode.EMPTY;
	}
	
	public boolean hasEffects() {
		return effectList != SceneNode.EMPTY;
	}

	/**
	 * 
	 * @param px
	 * @param py
	 * @param xMax
	 * @param yMax
	 * @param attack Schaden, der einem getroffenen Akteur zugefuegt wird
	 * @return type, if a hit happened
	 */
	public int probeHitWithEvent(int px, int py,
								 int xMax, int yMax,
								 int attack) {
		// The first object whose rectangle test passes decides the result. A non-actor returns its
		// kind without damage, a dead actor is skipped and the search goes on, and 0 means nothing
		// was hit. Every object must be a FigureSprite, and every non-actor a CommandPlaneVariant.
		for (SceneNode current = objectList;
			 current != SceneNode.EMPTY; current = current.parent) {
			if (((FigureSprite)current).intersectsRect(px, py, xMax, yMax)) {
				if (!(current instanceof ActorFigure))
					return ((CommandPlaneVariant)current).getKind();
				else if (!((ActorFigure)current).isDead()) {
					((ActorFigure)current).damage(attack);
					return ((ActorFigure)current).getType();
                }
			}
		}
		return 0;
	}
	
	/**
	 * Same search as probeHitWithEvent, but with a point test instead of a rectangle.
	 */
	public int probeAt(int x, int y, int attack) {
		for (SceneNode node = objectList;
			node != SceneNode.EMPTY; node = node.parent) {
			if (((FigureSprite)node).containsPoint(x, y)) {
				if (!(node instanceof ActorFigure))
					return ((CommandPlaneVariant)node).getKind();
				else if (!((ActorFigure)node).isDead()) {
					((ActorFigure)node).damage(attack);
					return ((ActorFigure)node).getType();
                }
			}
		}
		return 0;
	}
	
	/**
	 * Returns the level of the first living effect that contains the point, killing it when fatal
	 * is set; dead effects are skipped, and 0 means none matched.
	 */
	public int pickEffect(int x, int y, boolean fatal) {
		for (SceneNode node = effectList;
			 node != SceneNode.EMPTY; node = node.parent) {
			// Effects must be MonsterFigure here, although addTarget only needs a FigureSprite.
			if (((MonsterFigure)node).containsPoint(x, y)
				&& !((MonsterFigure)node).isDead()) {
				if (fatal)
					((MonsterFigure)node).kill();
				return ((MonsterFigure)node).getLevel();
			}
		}
		return 0;
	}
	
	public void resetObjects() {
		for (SceneNode current = objectList;
			current != SceneNode.EMPTY; current = current.parent) {
			// Only actors are reset; other objects keep their state.
			if (current instanceof ActorFigure) {
				((ActorFigure)current).reset();
			}
		}
	}
	
	public void resetEffects() {
		for (SceneNode current = effectList;
			 current != SceneNode.EMPTY; current = current.parent)
			((MonsterFigure)current).reset();
	}
	
	/**
	 * Sets the node's position before linking it, so an effect has its place from its first
	 * update.
	 */
	public void addTarget(SceneNode newEffect, int x, int y, int z) {
		((FigureSprite)newEffect).setPosition(x, y, z);
		if (effectList == SceneNode.EMPTY)
			effectList = newEffect;
		else
			effectList = effectList.addChild(newEffect);
	}
	
	public void addObject(SceneNode newObject, int x, int y, int z) {
		((FigureSprite)newObject).setPosition(x, y, z);
		if (objectList == SceneNode.EMPTY)
			objectList = newObject;
		else
			objectList = objectList.addChild(newObject);
	}
	
	public void addFigureNode(SceneNode newOverlay, int x, int y, int z) {
		((FigureNode)newOverlay).setPosition(x, y, z);
		if (overlayList == SceneNode.EMPTY)
			overlayList = newOverlay;
		else
			overlayList = overlayList.addChild(newOverlay);
	}
	
	/**
	 * No position is set here; the node is linked as it is.
	 */
	public void addHiddenObject(SceneNode newSubList) {
		if (objectList == SceneNode.EMPTY)
			objectList = newSubList;
		else
			objectList = objectList.addChild(newSubList);
	}
	
	public void render(Camera camera, Graphics3D g3d,
					   Effect3D effect, long frame, boolean iterateList) {
		rootNode.render(camera, g3d, effect);
		// Only the head's render is called for overlays, while objects and effects are walked node
		// by node below.
		if (overlayList != SceneNode.EMPTY)
			overlayList.render(camera, g3d, effect);
		// Without iterateList, objects and effects are neither advanced to the frame nor drawn.
		if (!iterateList)
			return;			
		for (SceneNode current = objectList;
			 current != SceneNode.EMPTY; current = current.parent) {
			current.update(frame);
			current.render(camera, g3d, effect);
		}
		for (SceneNode current = effectList;
			 current != SceneNode.EMPTY; current = current.parent) {
			current.update(frame);
			current.render(camera, g3d, effect);
		}
	}
}
