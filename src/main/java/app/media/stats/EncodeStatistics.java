/*
 * Plain mutable holder for one snapshot of encoding progress: eight public fields, none checked or
 * derived from another. The constructor zeroes them and toString renders them through
 * FormatUtils.newBuilderTwoStrings.
 */
package app.media.stats;

import app.text.format.FormatUtils;

public class EncodeStatistics
{
   /**
    * Execution id
    */
   public long executionId;

   /**
    * Current frame
    */
   public int videoFrameNumber;

   /**
    * Current framerate
    */
   public float videoFps;

   /**
    * Current video quality
    */
   public float videoQuality;

   /**
    * Size
    */
   public long size;

   /**
    * Processed time
    */
   public int time;

   /**
    * Bitrate
    */
   public double bitrate;

   /**
    * Processing speed
    */
   public double speed;

   /**
    * Sets every field to zero, the same values Java gives fields by default.
    */
   public EncodeStatistics()
   {
      this.executionId = 0;
      this.videoFrameNumber = 0;
      this.videoFps = 0;
      this.videoQuality = 0;
      this.size = 0;
      this.time = 0;
      this.bitrate = 0;
      this.speed = 0;
   }

   @Override
   public String toString()
   {
      // The text starts with "Statistics{" rather than the class name. A fresh object prints
      // "Statistics{executionId=0, videoFrameNumber=0, videoFps=0.0, videoQuality=0.0, size=0,
      // time=0, bitrate=0.0, speed=0.0}".
      StringBuilder t = FormatUtils.newBuilderTwoStrings("Statistics{", "executionId=").append(executionId)
                                                                           .append(", videoFrameNumber=").append(videoFrameNumber)
                                                                           .append(", videoFps=").append(videoFps)
                                                                           .append(", videoQuality=").append(videoQuality)
                                                                           .append(", size=").append(size)
                                                                           .append(", time=").append(time)
                                                                           .append(", bitrate=").append(bitrate)
                                                                           .append(", speed=").append(speed)
                                                                           .append('}');
      return t.toString();
   }
}
