package cn.mibetia.supersdk.channel.open;

/**
 * The channel's answer to a real-name verification, handed to FcmManager.onVerifySuccess /
 * onVerifyFailure. The SDK reads no field of it: which method the channel calls is the answer.
 */
public class VerifyResult {
}
