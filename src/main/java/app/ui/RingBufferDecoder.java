/*
 * Pulls framed packets out of a 1024-byte circular buffer into one reused PacketBuffer. limit is
 * the read index and position the write index; available derives free space or readable bytes from
 * the two. decodePacket peeks three header bytes at limit without consuming them, asks the parser
 * whether they form a known header, then by parser type and the third header byte copies a frame
 * (header included, since copying starts at limit) into one of the packet's arrays, wrapping limit
 * at 1024. On unknown or oversized data it moves limit forward one or three bytes so a later call
 * can resynchronise.
 */
package app.ui;

import app.ble.model.PacketBuffer;
import app.protocol.PacketParser;
import app.protocol.StatusParser;

//环形缓冲解码器
public class RingBufferDecoder {
	public final Object lock = new Object();
	public byte[] header = new byte[3];
	public byte[] checkBytes = new byte[2];
	public byte[] ringBuffer;//原始数据
	public int limit;
	public int position;

	//isWrite 为 true 时返回剩余可写空间，否则返回可读字节数
	public final int available( boolean isWrite ) {
		int len;
		if( isWrite ) {
			if( position > limit ) {
				// One slot stays unused so equal indices mean empty; e.g. limit 100, position 300
				// gives 100 - 300 + 1023 = 823 free, and the read branch gives 200, together 1023.
				len = limit - position + 1024 - 1;
			}
			else if( position < limit ) {
				len = limit - position - 1;
			}
			else {
				len = 1024 - 1;
			}
		}
		else {
			if( position > limit ) {
				len = position - limit;
			}
			else if( position < limit ) {
				// Write index has wrapped past the end; e.g. limit 1000, position 20 gives 20 -
				// 1000 + 1024 = 44 readable bytes.
				len = position - limit + 1024;
			}
			else {
				len = 0;
			}
		}
		return len;
	}

	public RingBufferDecoder() {//构造函数
		// ring buffer
		ringBuffer = new byte[1024];
	}

	public PacketBuffer packet = new PacketBuffer();//包缓冲

	//长度超出目标帧时跳过一个字节
	private boolean rejectOversized( byte[] frame, int length ) {
		// Rejects only a length larger than the target array; when rejected the read index skips
		// one byte with wraparound.
		if( length <= frame.length ) {
			return false;
		}
		if( ++this.limit == 1024 ) {
			this.limit = 0;
		}
		return true;
	}

	//解码包
	public PacketBuffer decodePacket( PacketParser parser ) {
		if( null == parser ) {//解析器不存在
			return null;
		}

		// A status parser gets the current packet back without reading the buffer or moving limit.
		if( parser instanceof StatusParser ) {//是否是状态解析器
			return packet;//返回包数据
		}

		// Keeps the packet start so peeks at fixed offsets still work while limit advances during
		// copying.
		int bakLimit = this.limit;//备份读取位置

		for( int i = 0; i < 3; i++ ) {//读取包头
			// Indices can reach at most 1025, so subtracting 1024 once wraps them; e.g. start 1023
			// reads 1023, 0, 1.
			this.header[i] = this.ringBuffer[(bakLimit + i) >= 1024 ? (bakLimit + i) - 1024 : bakLimit + i];
		}

		// Accepts the header if bytes 0 and 1, or bytes 0 and 2, form a known pair; otherwise one
		// byte is skipped.
		if( parser.isKnownHeader( this.header[0], this.header[1] ) ) {//是否包含头部
		}
		else if( parser.isKnownHeader( this.header[0], this.header[2] ) ) {//第二个
		}
		else {//不是
			if( ++this.limit == 1024 ) {//增加限制
				this.limit = 0;//限制归零
			}
			return null;//返回
		}

		// Read as unsigned, so values 0x80 to 0xFF give lengths 128 to 255.
		final int length = this.header[1] & 0xff;//第二位作为长度
		if( parser.getParserType() == 1 ) {//采样
			packet.messageType = 0;//消息类型为采样
			// The third header byte chooses the wave frame or the oxygen frame.
			if( parser.isNak( this.header[2] ) ) {//是不是拒绝
				if( rejectOversized( this.packet.waveFrame, length ) ) {
					return null;
				}
				for( int i = 0; i < length; i++ ) {//长度
					this.packet.waveFrame[i] = this.ringBuffer[this.limit++];//包波
					if( this.limit == 1024 ) this.limit = 0;//到达末尾归零
				}
			}
			else {
				if( rejectOversized( this.packet.oxygenFrame, length ) ) {
					return null;
				}
				for( int i = 0; i < length; i++ ) {//循环长度
					this.packet.oxygenFrame[i] = this.ringBuffer[this.limit++];//氧气
					if( this.limit == 1024 ) this.limit = 0;//到达末尾归零
				}
			}
			return packet;//返回包
		}
		else if( parser.getParserType() == 2 ) {//控制
			// Only acknowledgement or rejection markers are accepted here; any other third byte
			// skips one byte.
			if( parser.isNak( this.header[2] ) || parser.isAck( this.header[2] ) ) {
				// packet is a public field and may have been set to null, so it is rebuilt before
				// its arrays are filled.
				if( null == packet ) {
					packet = new PacketBuffer();
				}
				if( parser.isNak( this.header[2] ) ) {
					for( int i = 0; i < 2; i++ ) {
						// Checks that a known header starts 10 bytes on, confirming a 10-byte
						// frame before consuming it; e.g. start 1020 peeks at 1030 - 1024 = 6 and
						// 7.
						this.checkBytes[i] = this.ringBuffer[(bakLimit + i + 10) >= 1024 ? (bakLimit + i + 10) - 1024 : bakLimit + i + 10];
					}
					if( parser.isKnownHeader( this.checkBytes[0], this.checkBytes[1] ) ) {
						for( int i = 0; i < 10; i++ ) {
							this.packet.pulseFrame[i] = this.ringBuffer[this.limit++];
							if( this.limit == 1024 ) this.limit = 0;
						}
						packet.messageType = 1;
						return packet;
					}
					else {
						// On a failed check the three header bytes are skipped instead of one.
						for( int i = 0; i < 3; i++ ) {
							if( ++this.limit == 1024 ) this.limit = 0;
						}
						return null;
					}
				}
				else {
					for( int i = 0; i < 2; i++ ) {
						// Same check for a 107-byte frame: the next header must start 107 bytes
						// after this one.
						this.checkBytes[i] = this.ringBuffer[(bakLimit + i + 107) >= 1024 ? (bakLimit + i + 107) - 1024 : bakLimit + i + 107];
					}
					if( parser.isKnownHeader( this.checkBytes[0], this.checkBytes[1] ) ) {
						for( int i = 0; i < 107; i++ ) {
							this.packet.rawData[i] = this.ringBuffer[this.limit++];
							if( this.limit == 1024 ) this.limit = 0;
						}
						packet.messageType = 2;
						return packet;
					}
					else {
						for( int i = 0; i < 3; i++ ) {
							if( ++this.limit == 1024 ) this.limit = 0;
						}
						return null;
					}
				}
			}
			else {
				++this.limit;
				if( this.limit == 1024 ) this.limit = 0;
				return null;
			}
		}
		else if( parser.getParserType() == 3 ) {//调整
			// The third header byte, read as a character, picks the target array and message type;
			// 'U' and 'V' reuse the oxygen and wave arrays.
			if( this.header[2] == 'p' ) {
				if( rejectOversized( this.packet.pulseFrame, length ) ) {
					return null;
				}
				packet.messageType = 1;
				for( int i = 0; i < length; i++ ) {
					this.packet.pulseFrame[i] = this.ringBuffer[this.limit++];
					if( this.limit == 1024 ) this.limit = 0;
				}
				return packet;
			}
			else if( this.header[2] == 'q' ) {
				// 固定长度 107 字节
				for( int i = 0; i < 107; i++ ) {
					this.packet.rawData[i] = this.ringBuffer[this.limit++];
					if( this.limit == 1024 ) this.limit = 0;
				}
				packet.messageType = 2;
				return packet;
			}
			else if( this.header[2] == 'v' ) {
				if( rejectOversized( this.packet.infoFrame, length ) ) {
					return null;
				}
				packet.messageType = 5;
				for( int i = 0; i < length; i++ ) {
					this.packet.infoFrame[i] = this.ringBuffer[this.limit++];
					if( this.limit == 1024 ) this.limit = 0;
				}
				return packet;
			}
			else if( this.header[2] == 'u' ) {
				if( rejectOversized( this.packet.sensorFrame, length ) ) {
					return null;
				}
				packet.messageType = 0;
				for( int i = 0; i < length; i++ ) {
					this.packet.sensorFrame[i] = this.ringBuffer[this.limit++];
					if( this.limit == 1024 ) this.limit = 0;
				}
				return packet;
			}
			else if( this.header[2] == '|' ) {
				if( rejectOversized( this.packet.dataFrame, length ) ) {
					return null;
				}
				packet.messageType = 4;
				for( int i = 0; i < length; i++ ) {
					this.packet.dataFrame[i] = this.ringBuffer[this.limit++];
					if( this.limit == 1024 ) this.limit = 0;
				}
				return packet;
			}
			else if( this.header[2] == 'U' ) {
				if( rejectOversized( this.packet.oxygenFrame, length ) ) {
					return null;
				}
				packet.messageType = 0;
				for( int i = 0; i < length; i++ ) {
					this.packet.oxygenFrame[i] = this.ringBuffer[this.limit++];
					if( this.limit == 1024 ) this.limit = 0;
				}
				return packet;
			}
			else if( this.header[2] == 'V' ) {
				if( rejectOversized( this.packet.waveFrame, length ) ) {
					return null;
				}
				packet.messageType = 0;
				for( int i = 0; i < length; i++ ) {
					this.packet.waveFrame[i] = this.ringBuffer[this.limit++];
					if( this.limit == 1024 ) this.limit = 0;
				}
				return packet;
			}
			else if( (this.header[2] & 0xff) == 0x90 ) {
				if( rejectOversized( this.packet.infoFrame, length ) ) {
					return null;
				}
				packet.messageType = 5;
				for( int i = 0; i < length; i++ ) {
					this.packet.infoFrame[i] = this.ringBuffer[this.limit++];
					if( this.limit == 1024 ) this.limit = 0;
				}
				return packet;
			}
			else {
				// Unknown type-3 tag: one byte is skipped and control falls through to return
				// null.
				if( ++this.limit == 1024 ) this.limit = 0;
			}
		}

		// For a parser type other than 1, 2 or 3 this returns null without moving limit.
		return null;
	}
}
