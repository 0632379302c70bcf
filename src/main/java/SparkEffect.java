import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Texture;
import com.mascotcapsule.micro3d.v3.Vector3D;

import core.Camera;
import core.SceneNode;

import java.util.Random;

/**
 * Scene node that draws each spark as a short line segment flying out from a spawn point, through
 * one command list. There are burstSlots bursts of particlesPerBurst sparks, and each burst lasts
 * lifeFrames updates.
 */
public class SparkEffect extends SceneNode {
	// Anzahl der Effektpartikel pro Objekt
	private static final int particlesPerBurst = 10;	
	// Zeit, welche das Effekt angezeig wird, in Frames
	private static final int lifeFrames = 8;
	// Anzahl der kleinen Explosionsanimationen
	private static final int burstSlots = 1;
	// Linien mit je einer Farbe pro Linie
	private static final int flagMask = 0x02000800;
	// Verteilung der Partikel in die drei Richtungen
	private static final int spreadX = 100;
	private static final int spreadY = 60;
	private static final int spreadZ = 100;

	private Random random;	
	
	private Vector3D[] origins;
	private Vector3D[][] offsets;
	private int cursor = 0;

	private int commandCount;
	private int[] lifetimes = new int[burstSlots];

	// zwei Punkte (je x, y, z) pro Partikel
	private int[] vertexData = new int[burstSlots * particlesPerBurst * 6];
	// ein Kommando, ein Parameter, 6 Werte pro Partikel,
	// eine Farbe pro Partikel und ein Abschlusskommando
	private int[] commandList = new int[2 + burstSlots * particlesPerBurst * 6 + burstSlots * particlesPerBurst + 1];
	
	private Texture[] textures = null;

	
	public SparkEffect() {
		random = new Random();
		allocate();
	}
	
	/**
	 * rendert alle aktiven effekte
	 */
	public void render(Camera c, Graphics3D g3d, Effect3D eff3d) { 
		// commandList is only refilled while a burst is active, and a commandCount of 0 keeps the
		// stale list from being drawn. The parent is drawn either way.
		if (commandCount > 0) {
			try {
				c.layout.setAffineTrans(c.view);
				g3d.drawCommandList(textures, 0, 0, c.layout, eff3d, commandList);
			} catch (IllegalArgumentException exc) {
				System.out.println("Illegale Argumentengeschichte!"); 
			} catch (NullPointerException exc) {
				System.out.println("NullPointer!");
			}
		}
		parent.render(c, g3d, eff3d);
	}

	public void update(long time) {
		// Counting runs before the decrement, so a burst with one frame left is still drawn once
		// and then frees its slot.
		commandCount = countActiveBursts();
		if (commandCount > 0) {
			int vtxIndex = 0;
			for (int it = 0; it < burstSlots; it++) {					
				if (lifetimes[it] > 0) {
					lifetimes[it]--;
					for (int jt = 0; jt < particlesPerBurst; jt++) {
						// After the decrement lifetimes[it] is L, and each particle spans origin +
						// (lifeFrames-L-1)*offset to origin + (lifeFrames-L)*offset. With offset x
						// 50 the first frame covers x 0 to 50 from the origin and the last covers
						// 350 to 400.
						vertexData[vtxIndex++] = origins[it].x + (lifeFrames - (lifetimes[it]+1)) * offsets[it][jt].x;
						vertexData[vtxIndex++] = origins[it].y + (lifeFrames - (lifetimes[it]+1)) * offsets[it][jt].y;
						vertexData[vtxIndex++] = origins[it].z + (lifeFrames - (lifetimes[it]+1)) * offsets[it][jt].z;
						
						vertexData[vtxIndex++] = origins[it].x + (lifeFrames - lifetimes[it]) * offsets[it][jt].x;
						vertexData[vtxIndex++] = origins[it].y + (lifeFrames - lifetimes[it]) * offsets[it][jt].y;
						vertexData[vtxIndex++] = origins[it].z + (lifeFrames - lifetimes[it]) * offsets[it][jt].z;
					}
				}
			}
		}
		
		// ..commandlist fuellen
		int index = 0;
		if (commandCount > 0) {
			commandList[index++] = 0xfe000001; // Kommandolisten-Version
			// The shift binds tighter than the OR, so the line count lands in bits 16 and up. One
			// burst of 10 particles gives 10 << 16 ORed with flagMask.
			commandList[index++] = flagMask | (commandCount * particlesPerBurst) << 16;

			// Only active slots write vertices, packed from index 0, so the first commandCount *
			// particlesPerBurst * 6 entries are the current ones.
			for (int it = 0; it < commandCount * particlesPerBurst * 6; it++)
				commandList[index++] = vertexData[it];

			for (int it = 0; it < commandCount * particlesPerBurst; it++) // feste Farbe je Linie
				commandList[index++] = 0x00e3d5ac;
			
			// End marker that closes the list.
			commandList[index++] = 0x80000000;
		} // anfangscommand auch erst setzen, wenn aktiv
	}	
	
	private int countActiveBursts() {
		int commandCount = 0;
		for (int it = 0; it < burstSlots; it++) {
			if (lifetimes[it] > 0)
				commandCount++;
		}
		return commandCount;
	}
	
	/**
	 * erzeugt einen neuen Effekt
	 * @param entityPosX
	 * @param entityPosY
	 * @param entityPosZ
	 */
	public void spawn(int entityPosX, int entityPosY, int entityPosZ) {
		// A spawn while every slot is busy is dropped, not queued.
		if (countActiveBursts() >= burstSlots)
			return; // alle Plaetze belegt
		for (int it = 0; it < burstSlots; it++) {
			if (lifetimes[it] == 0) {
				lifetimes[it] = lifeFrames;
				setOrigin(it, entityPosX, entityPosY, entityPosZ);
				randomizeOffsets(it, entityPosX, entityPosY, entityPosZ);
				return;
			}
		}
	}
	
	private void allocate() {
		origins = new Vector3D[burstSlots];
		offsets = new Vector3D[burstSlots][particlesPerBurst];
		
		for (int it = 0; it < burstSlots; it++) {
			origins[it] = new Vector3D(0, 0, 0);
			for(int jt = 0; jt < particlesPerBurst; jt++) {
				offsets[it][jt] = new Vector3D(0, 0, 0);
			}
		}
	}
	
	/**
	 * setzt den Ursprung des Effekts im angegebenen Platz
	 * 
	 * @param fadeSlot
	 * @param x
	 * @param y
	 * @param z
	 */
	private void setOrigin(int fadeSlot, int x, int y, int z) {
		origins[fadeSlot].set(x, y, z);
	}
	
	private void randomizeOffsets(int fadeSlot, int spawnX, int spawnY, int spawnZ) {
		for(int it=0; it < particlesPerBurst; it++) {
			// Vorzeichen je nach Richtung der Position
			if (spawnX < 0) offsets[fadeSlot][it].x = -random.nextInt(spreadX);
			else offsets[fadeSlot][it].x = random.nextInt(spreadX);
			if (spawnY < 0) offsets[fadeSlot][it].y = -random.nextInt(spreadY);
			else offsets[fadeSlot][it].y = random.nextInt(spreadY);
			if (spawnZ < 0) offsets[fadeSlot][it].z = -random.nextInt(spreadZ);
			else offsets[fadeSlot][it].z = random.nextInt(spreadZ);
		}			
	}

	/**
	 * Hit tests pass straight to the parent, so this node never reports itself.
	 */
	public SceneNode trace(Vector3D from, Vector3D dir, float radius, SceneNode culled) {
		return parent.trace(from, dir, radius, culled);
	}
}
