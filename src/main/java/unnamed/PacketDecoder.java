/*
 * Backs several unrelated jobs with the same five fields. These are a min-heap of long keys with
 * stable handles (insertHeap, swapHeap), a growable byte queue (append, peekUnsignedByte), XML
 * attribute reads that OR configuration flags into start, and a framed packet decoder. For
 * decoding, append writes bytes at end and readPacket consumes them from start. pending holds a
 * parsed header until its payload is buffered, and extra keeps the last HELLO config. Each role
 * casts the fields to different types, so one instance serves one role.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.Log;
import android.util.TypedValue;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;

public final class PacketDecoder {
  // The fields are shared by the heap, byte buffer, attribute and packet-decoding members.
  public Object store;   // heap keys, byte buffer or XML parser
  public Object pending; // heap indices or pending frame header
  public Object extra;   // heap positions or last HELLO config
  public int start;      // heap size, read position or config flags
  public int end;        // free-slot head or write position

  /**
   * Adds key to the min-heap and returns a handle whose slot in extra follows the key's heap index
   * as it moves. pending[i] maps heap index i to its handle and extra[h] maps handle h back to the
   * index. Unused slots in extra chain to the next free handle, with end as the head of that free
   * list.
   */
  public int insertHeap(long key) {
    // Keys and handles grow together, doubling, once the heap size in start fills them.
    if (this.start + 1 > ((long[]) this.store).length) {
      int newCapacity = ((long[]) this.store).length * 2;
      long[] newKeys = new long[newCapacity];
      int[] newIndices = new int[newCapacity];
      ArrayUtils.copyLongs((long[]) this.store, newKeys, 0, 0, ((long[]) this.store).length);
      ArrayUtils.copyInts((int[]) this.pending, newIndices, 0, 0, ((int[]) this.pending).length);
      this.store = newKeys;
      this.pending = newIndices;
    }
    int index = this.start++;
    int[] freeSlots = (int[]) this.extra;
    int capacity = freeSlots.length;
    // When the free list runs past the table, the table doubles with each new slot pointing at the
    // one after it, and the copy restores the old part. For example, capacity 4 becomes 8 and
    // slots 4 to 7 hold 5 to 8.
    if (this.end >= capacity) {
      int newCapacity = capacity * 2;
      int[] newFreeSlots = new int[newCapacity];
      for (int i = 0; i < newCapacity; i++) {
        newFreeSlots[i] = i + 1;
      }
      ArrayUtils.copyInts((int[]) this.extra, newFreeSlots, 0, 0, capacity);
      freeSlots = newFreeSlots;
      this.extra = newFreeSlots;
    }
    int heapPos = this.end;
    // Pops the head of the free list. The slot's old value is the next free handle.
    this.end = freeSlots[heapPos];
    ((long[]) this.store)[index] = key;
    ((int[]) this.pending)[index] = heapPos;
    freeSlots[heapPos] = index;
    while (index > 0) {
      // Parent in a 0-based heap: index 5 gives (6>>1)-1=2, and indexes 2 and 1 both give 0.
      int parent = ((index + 1) >> 1) - 1;
      long parentKey = ((long[]) this.store)[parent];
      // Sifting stops once the parent is not larger, so equal keys stay put and the smallest key
      // ends at index 0.
      if (Comparisons.compare(parentKey, key) <= 0) break;
      long tempKey = ((long[]) this.store)[index];
      ((long[]) this.store)[index] = parentKey;
      ((long[]) this.store)[parent] = tempKey;
      int tempIdx = ((int[]) this.pending)[index];
      int movedIndex = ((int[]) this.pending)[index] = ((int[]) this.pending)[parent];
      ((int[]) this.pending)[parent] = tempIdx;
      // After keys and handles swap, both handles' slots are rewritten so each still points at its
      // key's new index.
      freeSlots[movedIndex] = index;
      freeSlots[tempIdx] = parent;
      index = parent;
    }
    return heapPos;
  }

  /**
   * Queues the first n bytes of data at end, compacting or growing the buffer first if they don't
   * fit. An n outside 0 to data.length fails the requirement and copies nothing.
   */
  public void append(byte[] data, int n) {
    if (n >= 0 && n <= data.length) {
      int writePos = this.end;
      byte[] buffer = (byte[]) this.store;
      if (writePos + n > buffer.length) {
        int length = writePos - this.start;
        // Unread bytes slide to the front when that frees enough room. Otherwise the new buffer
        // holds the larger of the bytes needed and double the old size. For example, with buffer
        // 128, start 40, end 120 and n 20, the 80 unread bytes move to 0 and the data is written
        // at 80.
        if (length + n <= buffer.length && this.start > 0) {
          System.arraycopy(buffer, this.start, buffer, 0, length);
        } else {
          byte[] newBuffer = new byte[Math.max(length + n, buffer.length * 2)];
          System.arraycopy((byte[]) this.store, this.start, newBuffer, 0, length);
          this.store = newBuffer;
        }
        this.start = 0;
        this.end = length;
      }
      System.arraycopy(data, 0, (byte[]) this.store, this.end, n);
      this.end += n;
      return;
    }
    Preconditions.require("Failed requirement.");
  }

  /**
   * Reads the color at colorIndex only when the parser has the tag attribute. TypedValue color-int
   * types (28 to 31) are wrapped with their data, and any other type is inflated as a gradient
   * resource. A missing attribute or a failed inflation yields JsonBuffer(null, 0). Every path
   * merges the array's changing configurations into start.
   */
  public JsonBuffer getComplexColor(TypedArray a, Resources.Theme theme, String tag, int colorIndex) {
    JsonBuffer colors;
    if (XmlAttributes.hasAttribute((XmlPullParser) this.store, tag)) {
      TypedValue tv = new TypedValue();
      a.getValue(colorIndex, tv);
      int type = tv.type;
      if (type < 28 || type > 31) {
        Resources res = a.getResources();
        int resId = a.getResourceId(colorIndex, 0);
        try {
          colors = JsonBuffer.inflateGradient(res, resId, theme);
        } catch (Exception e) {
          // Inflation errors are logged and fall through to the default value instead of
          // propagating.
          Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
          colors = null;
        }
        if (colors != null) {
          addConfigChanges(a.getChangingConfigurations());
          return colors;
        }
      } else {
        colors = new JsonBuffer(null, tv.data);
        addConfigChanges(a.getChangingConfigurations());
        return colors;
      }
    }
    colors = new JsonBuffer(null, 0);
    addConfigChanges(a.getChangingConfigurations());
    return colors;
  }

  /**
   * Uses the typed-array float only when the parser has the attribute, otherwise the default.
   * Config flags are merged either way.
   */
  public float getFloatOrDefault(TypedArray a, String tag, int index, float defaultValue) {
    float value;
    if (XmlAttributes.hasAttribute((XmlPullParser) this.store, tag)) {
      value = a.getFloat(index, defaultValue);
    } else {
      value = defaultValue;
    }
    addConfigChanges(a.getChangingConfigurations());
    return value;
  }

  /**
   * Returns one message per call, or null when more bytes are needed. One pass parses an 8-byte
   * header into pending. A later pass decodes once header.size() bytes follow it, then clears
   * pending and advances start. Header, size and type errors throw.
   */
  public Message readPacket() throws BadMagicException, DecoderOverflowException, MalformedPayloadException, UnexpectedLengthException, BadVersionException, InvalidStateException {
    while (true) {
      Frame header = (Frame) this.pending;
      if (header != null) {
        if (this.end - this.start >= header.size()) {
          Message message;
          if (header instanceof RawFrame) {
            RawFrame raw = (RawFrame) header;
            message = new RawMessage(raw.type, raw.length);
          } else if (header instanceof TypedFrame) {
            TypedFrame tf = (TypedFrame) header;
            byte[] data = (byte[]) this.store;
            int offset = this.start;
            int length = tf.length;
            // The widths passed to readBits add up to each fixed length. For example, HELLO reads
            // 4+1+1+2+2=10.
            BitReader reader = new BitReader(data, offset, length);
            MessageType type = tf.type;
            AudioStreamConfig audioStreamConfig = (AudioStreamConfig) this.extra;
            try {
              switch (type.ordinal()) {
                case 0:
                  if (length != 10) throw new UnexpectedLengthException(type, 10, length);
                  long audioStreams = reader.readBits(4);
                  int channels = (int) reader.readBits(1);
                  int bitsPerSample = (int) reader.readBits(1);
                  int sampleRateHz = (int) reader.readBits(2);
                  int clockDiv = (int) reader.readBits(2);
                  // HELLO is rejected unless the channel and stream counts are positive and the
                  // sample size is 16.
                  if (channels > 0 && audioStreams > 0L && bitsPerSample == 16) {
                    message = new AudioStreamConfig(audioStreams, channels, bitsPerSample, sampleRateHz, clockDiv);
                  } else {
                    throw new MalformedPayloadException(MessageType.HELLO);
                  }
                  break;
                case 1:
                  // AUDIO needs a HELLO decoded earlier on this instance, kept in extra.
                  if (audioStreamConfig == null) throw new InvalidStateException("AUDIO before HELLO");
                  if (length < 18) throw new UnexpectedLengthException(MessageType.AUDIO, 18, length);
                  long seq = reader.readBits(4);
                  long timestamp = reader.readBits(8);
                  long flags = reader.readBits(4);
                  int priority = (int) reader.readBits(2);
                  AudioChunkHeader header2 = new AudioChunkHeader(seq, timestamp, flags, priority);
                  // The payload is whatever follows the 4+8+4+2=18 header units.
                  int payloadLength = length - 18;
                  if (payloadLength < 0 || length - reader.offset < payloadLength) {
                    throw new ShortReadException(payloadLength, length - reader.offset);
                  }
                  IndexChecks.checkToIndex(offset + reader.offset + payloadLength, data.length);
                  byte[] payload = Arrays.copyOfRange(data, offset + reader.offset, offset + reader.offset + payloadLength);
                  reader.offset += payloadLength;
                  message = new AudioMessage(header2, payload);
                  break;
                case 2:
                  if (length != 8) throw new UnexpectedLengthException(type, 8, length);
                  long timestamp2 = reader.readBits(8);
                  message = new PingMessage(timestamp2);
                  break;
                case 3:
                  if (length != 16) throw new UnexpectedLengthException(type, 16, length);
                  long timestamp3 = reader.readBits(8);
                  long jitter = reader.readBits(8);
                  message = new PongMessage(timestamp3, jitter);
                  break;
                case 4:
                  // CLIENT_STAT has 4+4+8+4+2+2+2+1=27 fixed units followed by a label whose size
                  // is the last field read, and the total must match exactly.
                  if (length < 27) throw new UnexpectedLengthException(MessageType.CLIENT_STAT, 27, length);
                  long sentCount = reader.readBits(4);
                  long lostCount = reader.readBits(4);
                  long statTimestamp = reader.readBits(8);
                  int bufferLevel = (int) reader.readBits(4);
                  int minLevel = (int) reader.readBits(2);
                  int maxLevel = (int) reader.readBits(2);
                  int statFlags = (int) reader.readBits(2);
                  int labelLength = (int) reader.readBits(1);
                  int expectedLength = labelLength + 27;
                  if (length != expectedLength) throw new UnexpectedLengthException(MessageType.CLIENT_STAT, expectedLength, length);
                  if (labelLength < 0 || length - reader.offset < labelLength) {
                    throw new ShortReadException(labelLength, length - reader.offset);
                  }
                  IndexChecks.checkToIndex(offset + reader.offset + labelLength, data.length);
                  byte[] labelBytes = Arrays.copyOfRange(data, offset + reader.offset, offset + reader.offset + labelLength);
                  reader.offset += labelLength;
                  String label = null;
                  try {
                    CharsetDecoder decoder = Encodings.DEFAULT_CHARSET.newDecoder();
                    // REPORT makes malformed or unmappable label bytes throw instead of being
                    // replaced, so such labels are rejected.
                    CodingErrorAction action = CodingErrorAction.REPORT;
                    label = decoder.onMalformedInput(action).onUnmappableCharacter(action)
                            .decode(ByteBuffer.wrap(labelBytes)).toString();
                  } catch (CharacterCodingException ignored) {
                    // an undecodable label stays null and is rejected below
                  }
                  if (label == null) throw new MalformedPayloadException(MessageType.CLIENT_STAT);
                  message = new StatusReport(sentCount, lostCount, statTimestamp, bufferLevel, minLevel, maxLevel, statFlags, label);
                  break;
                case 5:
                  if (length != 0) throw new UnexpectedLengthException(type, 0, length);
                  message = GoodbyeFrame.INSTANCE;
                  break;
                case 6:
                  if (length != 1) throw new UnexpectedLengthException(type, 1, length);
                  boolean enabled = ((int) reader.readBits(1) & 1) != 0;
                  message = new FlagMessage(enabled);
                  break;
                default:
                  throw new UnknownTypeException();
              }
            } catch (ShortReadException e) {
              // A short read inside any payload surfaces as a malformed payload of that type.
              throw new MalformedPayloadException(type);
            }
            if (message instanceof AudioStreamConfig) {
              // Keeps the latest HELLO so later AUDIO frames pass the state check.
              this.extra = (AudioStreamConfig) message;
            }
          } else {
            Errors.unreachable();
            return null;
          }
          int offset = this.start;
          // Consumes the payload. When nothing is left, start and end reset to 0 so append reuses
          // the buffer from its front.
          int newOffset = this.start = offset + header.size();
          this.pending = null;
          if (newOffset == this.end) {
            this.start = 0;
            this.end = 0;
          }
          return message;
        }
        // Too many buffered, unconsumed bytes while waiting throw instead of growing without
        // limit.
        if (this.end - this.start > 131079) throw new DecoderOverflowException("decoder buffer overflow");
        return null;
      }
      // Fewer than 8 bytes cannot hold a header yet.
      if (this.end - this.start < 8) {
        if (this.end - this.start > 131079) throw new DecoderOverflowException("decoder buffer overflow");
        return null;
      }
      // The magic is bytes 0 to 3 big-endian, and the version and type are bytes 4 and 5. The
      // length is little-endian in bytes 6 and 7, so 0x10,0x01 gives 0x0110=272.
      long magic =
              ((long) peekUnsignedByte(0) << 24) |
                      ((long) peekUnsignedByte(1) << 16) |
                      ((long) peekUnsignedByte(2) << 8) |
                      peekUnsignedByte(3);
      if (magic != 1279348306L) throw new BadMagicException(magic);
      int version = peekUnsignedByte(4);
      if (version != 2) throw new BadVersionException(version);
      int typeCode = peekUnsignedByte(5);
      int payloadLen = peekUnsignedByte(6) | (peekUnsignedByte(7) << 8);
      this.start += 8;
      Object knownType = null;
      for (Object candidate : MessageType.VALUES) {
        if (((MessageType) candidate).code == typeCode) {
          knownType = candidate;
          break;
        }
      }
      // Unknown type codes become a RawFrame, so their payload is still consumed and returned as a
      // RawMessage.
      this.pending = (knownType == null) ? new RawFrame(typeCode, payloadLen) : new TypedFrame((MessageType) knownType, payloadLen);
    }
  }

  /**
   * Swaps two heap entries and their handles, then points both handle slots at the new indexes so
   * handles stay valid.
   */
  public void swapHeap(int i, int j) {
    long[] data = (long[]) this.store;
    int[] indices = (int[]) this.pending;
    int[] free = (int[]) this.extra;
    long tmp = data[i];
    data[i] = data[j];
    data[j] = tmp;
    int idx = indices[i];
    indices[i] = indices[j];
    indices[j] = idx;
    free[indices[i]] = i;
    free[indices[j]] = j;
  }

  /**
   * Offset i counts from start, the first unread byte.
   */
  public int peekUnsignedByte(int i) {
    return ((byte[]) this.store)[this.start + i] & 0xFF;
  }

  /**
   * Flags only accumulate through OR and are never cleared here.
   */
  public void addConfigChanges(int n) {
    this.start = n | this.start;
  }
}
