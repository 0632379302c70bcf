/*
 * Records a sparse track of timed x/y points into an in-memory byte stream and plays it back by
 * linear interpolation. addKeyFrame and addSampled append 16-byte records (int x, int y, long
 * time) through writer, toBytes exports them, and setData loads such bytes for reading. Playback
 * needs a reader, which rewind or the first interpolate call builds from a snapshot of the written
 * bytes when none exists. interpolate walks the reader forward and keeps the last two records in
 * the current and previous fields, so calls should use non-decreasing times after rewind or
 * setStart.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class KeyFrameBuffer
{
  int sampleInterval;
  int initialSampleInterval;
  int maxItems;
  int itemCount;

  private ByteArrayOutputStream writeBuffer;
  private DataOutputStream writer;

  private ByteArrayInputStream readBuffer;
  private DataInputStream reader;

  private String lastError = "";

  int currentX, currentY, previousX, previousY;
  long currentTime, previousTime;

  /**
   * Counts calls since the last stored frame; a frame is stored when this reaches sampleInterval.
   */
  int samplesSinceKey;


  public KeyFrameBuffer(int sampleInterval, int maxItems)
  {
    this.initialSampleInterval = sampleInterval;
    this.sampleInterval        = sampleInterval;
    this.maxItems              = maxItems;

    itemCount     = 0;
    writeBuffer   = null;
    writer        = null;
    reader        = null;
    readBuffer    = null;
    samplesSinceKey = 0;
    previousTime = 0;
    currentTime = 0;
  }

  public void setStart(int currentX, int currentY)
  {
    this.currentX = currentX;
    this.currentY = currentY;
    previousTime = 0;
    currentTime = 0;
  }


  /**
   * Null clears everything, including the frame count. Non-null bytes become the read source and
   * any write buffer is dropped, so toBytes returns null afterwards; itemCount is kept.
   */
  public void setData(byte[] data)
  {
    if (data == null)
    {
      writeBuffer   = null;
      writer        = null;
      reader        = null;
      readBuffer    = null;
      previousTime  = 0;
      currentTime   = 0;
      itemCount     = 0;
      samplesSinceKey = 0;
    } else
    {
      readBuffer    = new ByteArrayInputStream(data);
      reader        = new DataInputStream(readBuffer);
      writeBuffer   = null;
      writer        = null;
      previousTime  = 0;
      currentTime   = 0;
    }
  }

  /**
   * True only when a read stream exists; after recording, that is only once rewind or interpolate
   * has built one.
   */
  public boolean hasData()
  {
    if (readBuffer != null)
    {
      return true;
    }
    return false;
  }


  public void addSampled(int x, int y, long timepoint)
  {
    // Set to sampleInterval-1 so the increment in addKeyFrame reaches sampleInterval and this frame
    // is stored if room remains.
    samplesSinceKey = sampleInterval-1;
    addKeyFrame(x, y, timepoint);
  }


  /**
   * Only every sampleInterval-th call stores a frame; with sampleInterval 3, calls 3, 6 and 9 are
   * stored. Calls past maxItems frames are ignored.
   */
  public void addKeyFrame(int x, int y, long timepoint)
  {
    samplesSinceKey++;

    // buffer is full
    if (itemCount >= maxItems)
    {
      System.out.println("addKeyFrame: maxItemcount reached");
    }
    
    // buffer is not full
    if (itemCount < maxItems)
    {
      if (samplesSinceKey == sampleInterval)
      {
        samplesSinceKey = 0;
        // The first stored frame after construction or setData opens a fresh write stream and
        // discards any read stream, so loaded data is no longer played back.
        if (writeBuffer==null)
        {
          writeBuffer   = new ByteArrayOutputStream(14+maxItems*28);
          writer        = new DataOutputStream(writeBuffer);
          reader        = null;
          readBuffer    = null;
        }

        try
        {
          writer.writeInt(x);
          writer.writeInt(y);
          writer.writeLong(timepoint);
        } catch (Exception e) { lastError = e.getMessage(); }

        // Counted even if the write threw; the exception message is kept in lastError.
        itemCount++;
      } 
    }
  }

  public void rewind()
  {
    // When only recorded data exists, snapshot it into a read stream.
    if ((reader==null)&&(writeBuffer!=null))
    {
      readBuffer    = new ByteArrayInputStream(writeBuffer.toByteArray());
      reader        = new DataInputStream(readBuffer);
    }

    if (reader!=null)
    {
    try
    {
      // A ByteArrayInputStream mark starts at position 0, so reset returns to the first record.
      reader.reset();
    } catch (Exception e) { lastError = e.getMessage(); }
    }
    previousTime  = 0;
    currentTime   = 0;
  }

  public byte[] toBytes()
  {
    if (writeBuffer != null)
    {
      return writeBuffer.toByteArray();
    } 
    return null;
  }

  public int[] interpolate(int[] p, long time)
  {
    if ((readBuffer==null)&&(writeBuffer==null))
    {
      return p;
    }

		try
		{

      // If the existing reader is exhausted and the target time lies past the current record, p
      // comes back unchanged.
      if ((reader!=null)&&(currentTime < time))
      { // no data to interpolate
			  if (reader.available()==0)
        {
          return p;
        }
      }

      // Builds the read stream lazily on the first playback of recorded data.
      if ((readBuffer==null)&&(writeBuffer!=null))
      {
        readBuffer    = new ByteArrayInputStream(writeBuffer.toByteArray());
        reader        = new DataInputStream(readBuffer);
      }

			if (currentTime < time)
      { // no data to interpolate
			  if (reader.available()==0)
        {
          return p;
        }
      }


      // need to move the pointer to new data
      if (currentTime < time)
      {
        // The current record becomes the previous one, the next record is read, and the method
        // recurses until currentTime reaches time or the stream runs out; with records at 0, 100
        // and 200 and time 150, it stops with previous at 100 and current at 200.
        previousX     = currentX;
        previousY     = currentY;
        previousTime  = currentTime;

        currentX      = reader.readInt();
        currentY      = reader.readInt();
        currentTime   = reader.readLong();
        return interpolate(p, time);
      }
      

			// Fraction of the way from previous to current: previous (0,0) at 0 and current
			// (10,20) at 100 with time 50 give 0.5, and p becomes {5,10}. The result is written
			// into the caller's array, which is also returned.
			float percent = (float) (time-previousTime) / (currentTime-previousTime);

      p[0] = (int) (previousX + percent*(currentX-previousX));
      p[1] = (int) (previousY + percent*(currentY-previousY));
		}
		catch (Exception e)
		{
			lastError = e.getMessage();
		}
    
    return p;
    
  }
  
}
