/*
 * Declares what the Koin container holds, in modules that startKoin loads together as one list, so
 * a get() in one module can find a single declared in another. Each viewModel lambda runs only
 * when a screen asks for that view model and its owner holds no instance yet. The repositories a
 * lambda passes are fetched at that moment through their own accessors, not when Koin starts. The
 * two single definitions are each built on their first get() and reused after that. The first two
 * modules are empty and add nothing.
 */
package com.branorel.smart

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The Koin definitions that the screens' viewModel() and getViewModel() resolve, one section a
 * part of the app.
 */
val appModules = listOf(
    // base layer
    module {
    },

    // data layer
    module {
    },

    // device link
    module {
        // Definitions without arguments call the no-argument constructor. No definition in this
        // list reads the lambda's parameters, so values a caller passes with parametersOf are
        // ignored.
        viewModel { com.branorel.smart.ui.device.vm.DeviceViewModel() }
        viewModel { com.branorel.smart.ui.device.connect.DeviceBindViewModel() }
        viewModel { com.branorel.smart.ui.device.remind.longsit.LongSitViewModel() }
        viewModel { com.branorel.smart.ui.device.disturb.DisturbViewModel() }
        viewModel {
            // Both repositories come from their own accessors each time this lambda runs, not from
            // Koin definitions.
            com.branorel.smart.ui.device.push.msg.MessagePushViewModel(
                com.branorel.smart.ui.device.push.MessagePushRepository.instance,
                com.branorel.smart.ui.base.repository.device.DeviceSettingRepository.getInstance()
            )
        }
        viewModel {
            com.branorel.smart.ui.device.push.msg.OtherSoftwareViewModel(
                com.branorel.smart.ui.device.push.MessagePushRepository.instance
            )
        }
        // The drink, more-settings, blood pressure and device settings view models all receive
        // DeviceSettingRepository.getInstance(), read when each one is created.
        viewModel {
            com.branorel.smart.ui.device.remind.drink.DrinkViewModel(
                com.branorel.smart.ui.base.repository.device.DeviceSettingRepository.getInstance()
            )
        }
        viewModel {
            com.branorel.smart.ui.device.more.MoreSettingViewModel(
                com.branorel.smart.ui.base.repository.device.DeviceSettingRepository.getInstance()
            )
        }
        // Both music view models take MusicRepository.instance.
        viewModel {
            com.branorel.smart.ui.device.music.vm.MyMusicListViewModel(
                com.branorel.smart.ui.base.repository.device.MusicRepository.instance
            )
        }
        viewModel {
            com.branorel.smart.ui.device.music.vm.MusicSelectViewModel(
                com.branorel.smart.ui.base.repository.device.MusicRepository.instance
            )
        }
        viewModel {
            com.branorel.smart.ui.device.bp.BloodPressureViewModel(
                com.branorel.smart.ui.base.repository.device.DeviceSettingRepository.getInstance()
            )
        }
        viewModel {
            com.branorel.smart.ui.device.vm.DeviceSettingViewModel(
                com.branorel.smart.ui.base.repository.device.DeviceSettingRepository.getInstance()
            )
        }
        // A new EbookRepository is constructed on every run, so this view model and
        // EbookManagerViewModel below each hold their own repository object and share no state
        // through it.
        viewModel {
            com.branorel.smart.ui.device.ebook.vm.EbookSelectViewModel(
                com.branorel.smart.ui.base.repository.device.EbookRepository()
            )
        }
    },

    // device screens
    module {
        // Device screens that take no constructor arguments.
        viewModel { com.branorel.smart.ui.device.contact.vm.ContactViewModel() }
        viewModel { com.branorel.smart.ui.device.dfu.vm.DeviceFirmwareUpdateViewModel() }
        viewModel { com.branorel.smart.ui.device.dfu.vm.WatchFileDismissViewModel() }
        viewModel {
            com.branorel.smart.ui.device.ebook.vm.EbookManagerViewModel(
                com.branorel.smart.ui.base.repository.device.EbookRepository()
            )
        }
    },

    // health screens A
    module {
        // The first three take no arguments. HrvActivityViewModel gets HRVRepository.getInstance()
        // when it is created.
        viewModel { com.branorel.smart.ui.home.heart.HeartActivityViewModel() }
        viewModel { com.branorel.smart.ui.home.temperature.vm.TemperatureViewModel() }
        viewModel { com.branorel.smart.ui.home.bloodsugar.BloodSugarActivityViewModel() }
        viewModel {
            com.branorel.smart.ui.home.heart.HrvActivityViewModel(
                com.branorel.smart.ui.base.repository.healthy.HRVRepository.getInstance()
            )
        }
    },

    // health screens B
    module {
        // The arguments are positional and follow the constructor's order: device settings first,
        // then MuslimV2Repository.
        viewModel {
            com.branorel.smart.ui.home.muslim.vm.MuslimViewModel(
                com.branorel.smart.ui.base.repository.device.DeviceSettingRepository.getInstance(),
                com.branorel.smart.ui.base.repository.healthy.MuslimV2Repository.getInstance()
            )
        }
        viewModel {
            com.branorel.smart.ui.home.ecg.EcgViewModel(
                com.branorel.smart.ui.base.repository.healthy.EcgRepository.getInstance()
            )
        }
        viewModel {
            com.branorel.smart.ui.home.pressure.day.DayPressureFragmentViewModel(
                com.branorel.smart.ui.base.repository.healthy.PressureRepository.getInstance()
            )
        }
        // The three breath view models (record detail, record list, home) each fetch
        // BreathTrainingRepository.getInstance() separately when they are created.
        viewModel {
            com.branorel.smart.ui.breath.vm.BreathRecordDetailViewModel(
                com.branorel.smart.ui.breath.repository.BreathTrainingRepository.getInstance()
            )
        }
        viewModel {
            com.branorel.smart.ui.breath.vm.BreathRecordViewModel(
                com.branorel.smart.ui.breath.repository.BreathTrainingRepository.getInstance()
            )
        }
        viewModel {
            com.branorel.smart.ui.breath.vm.BreathHomeViewModel(
                com.branorel.smart.ui.breath.repository.BreathTrainingRepository.getInstance()
            )
        }
    },

    // friends and mine
    module {
        // single: one FeedbackRepository for the container, built on the first get() that needs it
        // and reused after that.
        single { com.branorel.smart.ui.base.repository.mine.FeedbackRepository() }
        // get() resolves the constructor's parameter by its type when this lambda runs. If no
        // loaded definition matches that type, Koin throws at that moment, not at startKoin.
        viewModel { com.branorel.smart.ui.mine.feedback.FeedbackViewModel(get()) }
        viewModel {
            // Here getInstance is read as a property, without parentheses, unlike the
            // getInstance() calls on the other repositories.
            com.branorel.smart.ui.friends.vm.LoverSpaceVM(
                com.branorel.smart.ui.friends.vm.FriendsRepository.getInstance,
                com.branorel.smart.ui.friends.vm.LoverRepository.getInstance
            )
        }
        viewModel {
            com.branorel.smart.ui.friends.vm.PushViewModel(
                com.branorel.smart.ui.friends.vm.FriendsRepository.getInstance,
                com.branorel.smart.ui.friends.vm.LoverRepository.getInstance
            )
        }
        // FindPwdRepository, RegisterRepository and LoginRepository are built fresh for each view
        // model. The UserProfileRepository passed next to them comes from its accessor.
        viewModel { com.branorel.smart.ui.mine.findpwd.ForgetPwdViewModel(com.branorel.smart.ui.base.repository.mine.FindPwdRepository()) }
        viewModel {
            com.branorel.smart.ui.mine.ucenter.FirstProfileViewModel(
                com.branorel.smart.ui.base.repository.mine.UserProfileRepository.getInstance
            )
        }
        viewModel { com.branorel.smart.ui.mine.goal.GoalSettingViewModel(com.branorel.smart.ui.base.repository.mine.UserProfileRepository.getInstance) }
        viewModel {
            com.branorel.smart.ui.mine.register.RegisterViewModel(
                com.branorel.smart.ui.base.repository.mine.RegisterRepository(),
                com.branorel.smart.ui.base.repository.mine.UserProfileRepository.getInstance
            )
        }
        // The ranking pairs the friends repository with StepDetailRepository.getInstance().
        viewModel {
            com.branorel.smart.ui.friends.vm.FriendsRankingVM(
                com.branorel.smart.ui.friends.vm.FriendsRepository.getInstance,
                com.branorel.smart.ui.base.repository.healthy.StepDetailRepository.getInstance()
            )
        }
        viewModel { com.branorel.smart.ui.mine.skin.SkinSelectViewModel() }
        viewModel { com.branorel.smart.ui.mine.ai_analysis.vm.AiHealthViewModel() }
    },

    // meetings and watch faces
    module {
        single { com.branorel.smart.ui.base.repository.watchface.WatchFaceRepository() }
        viewModel { com.branorel.smart.ui.plate.market.WatchMarketViewModel(get()) }
        viewModel { com.branorel.smart.ui.plate.market.WatchFaceInstallViewModel(get()) }
        viewModel { com.branorel.smart.ui.plate.vm.PlateFragmentViewModel(get()) }
        // Order inside a module does not matter. Definitions are resolved only when a lambda runs,
        // so a single may come after a viewModel whose get() needs it.
        single { com.branorel.smart.ui.base.repository.watchface.DiyWatchFaceRepository() }
        viewModel { com.branorel.smart.ui.plate.diy.DiyWatchFaceViewModel(get()) }
    },

    // the screens that came in with the dispatchers (all parts)
    module {
        // Each LoginViewModel gets its own new LoginRepository.
        viewModel { com.branorel.smart.ui.mine.login.LoginViewModel(com.branorel.smart.ui.base.repository.mine.LoginRepository()) }
        viewModel {
            com.branorel.smart.ui.mine.ucenter.UserProfileViewModel(
                com.branorel.smart.ui.base.repository.mine.UserProfileRepository.getInstance,
                com.branorel.smart.ui.base.repository.device.DeviceSettingRepository.getInstance()
            )
        }
        viewModel {
            com.branorel.smart.ui.friends.vm.LoverInviteVM(
                com.branorel.smart.ui.friends.vm.FriendsRepository.getInstance,
                com.branorel.smart.ui.friends.vm.LoverRepository.getInstance
            )
        }
        viewModel { com.branorel.smart.ui.mt.vm.AiMeetingVM(com.branorel.smart.ui.base.repository.healthy.MeetingRepository.getInstance()) }
        viewModel { com.branorel.smart.ui.device.remind.AiReminderViewModel(com.branorel.smart.ui.base.repository.device.DeviceSettingRepository.getInstance()) }
        viewModel { com.branorel.smart.ui.home.muslim.vm.CustomerPraiseVM(com.branorel.smart.ui.base.repository.healthy.MuslimV2Repository.getInstance()) }
        // The day and month Muslim fragments take MuslimRepository.instance, a different class and
        // accessor from the MuslimV2Repository that MuslimViewModel and CustomerPraiseVM use.
        viewModel { com.branorel.smart.ui.home.muslim.day.DayMuslimFragmentViewModel(com.branorel.smart.ui.base.repository.healthy.MuslimRepository.instance) }
        viewModel { com.branorel.smart.ui.home.muslim.month.MonthMuslimFragmentViewModel(com.branorel.smart.ui.base.repository.healthy.MuslimRepository.instance) }
        viewModel { com.branorel.smart.ui.home.menstruation.MenstruationViewModel(com.branorel.smart.ui.base.repository.healthy.MenstruationRepository.getInstance()) }
        viewModel { com.branorel.smart.ui.home.pressure.week.WeekPressureFragmentViewModel(com.branorel.smart.ui.base.repository.healthy.PressureRepository.getInstance()) }
        viewModel { com.branorel.smart.ui.home.pressure.month.MonthPressureFragmentViewModel(com.branorel.smart.ui.base.repository.healthy.PressureRepository.getInstance()) }
        // The three sleep fragments read SleepDetailRepository.getInstance as a property.
        viewModel { com.branorel.smart.ui.home.sleep.day.DaySleepFragmentViewModel(com.branorel.smart.ui.base.repository.healthy.SleepDetailRepository.getInstance) }
        viewModel { com.branorel.smart.ui.home.sleep.week.WeekSleepFragmentViewModel(com.branorel.smart.ui.base.repository.healthy.SleepDetailRepository.getInstance) }
        viewModel { com.branorel.smart.ui.home.sleep.month.MonthSleepFragmentViewModel(com.branorel.smart.ui.base.repository.healthy.SleepDetailRepository.getInstance) }
        viewModel { com.branorel.smart.ui.home.step.day.DayStepFragmentViewModel() }
    },
)
